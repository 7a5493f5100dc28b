/*
 * Opens goods detail for ids the shop server serves. It checks the poster fragment chosen for the
 * picture count, the coupon and price texts, the channel tag, the QR code, and recovery from a
 * failed load. Every test goes through open, which starts the screen the way a list does and
 * returns once loading has ended, whether it succeeded or failed.
 */
package com.solnodor.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.solnodor.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.solnodor.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends ShopTestBase {

    /** Opens goods detail through the navigator, as a list does, and waits for the poster. */
    private GoodsDetailActivity open(String id) {
        // A bare host activity only records the started intent, because Robolectric does not
        // launch GoodsDetailActivity itself; the test builds it from that intent next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        GoodsDetailNavigator.toGoodsDetail(host, bean);
        final GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waiting for either the poster or the error panel lets the same helper serve both the
        // success tests and the failed-load test.
        waitFor(() -> poster(activity) != null || activity.findViewById(R.id.linear_net_error_reload).isShown());
        return activity;
    }

    private static Fragment poster(GoodsDetailActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_goods_detail_poster);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int tagOf(Activity activity) {
        // Compares by drawable resource id, so the test checks which tag image was set without
        // comparing bitmaps.
        return shadowOf(((ImageView) activity.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourPicturesWithCouponShowPosterFourAndItsQrCode() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The validity text depends on the default time zone, so the zone is pinned for this test.
        // It is restored in finally because the default is shared by the whole JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            GoodsDetailActivity activity = open("101");
            assertTrue(poster(activity) instanceof PosterFourFragment);
            assertEquals("10元券", text(activity, R.id.tv_coupon));
            TextView origin = activity.findViewById(R.id.tv_price_origin);
            assertEquals("¥69.9", origin.getText().toString());
            assertTrue(origin.isShown() && (origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals("券后¥", text(activity, R.id.tv_price_pre));
            assertEquals(R.drawable.view_ic_taobao_tag_long, tagOf(activity));
            assertEquals("12月31日前有效", text(activity, R.id.tv_limit_date));

            ImageView qr = activity.findViewById(R.id.img_qr_share);
            assertTrue(qr.isShown());
            // Reads the QR bitmap's pixels, binarizes them and decodes them with ZXing, so the
            // check covers the content QrCodeUtil encoded rather than how the image looks.
            Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            assertEquals("https://item.shop.example/101", decoded);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void onePictureWithoutCouponShowsPosterOneWithCouponHidden() {
        GoodsDetailActivity activity = open("102");
        assertTrue(poster(activity) instanceof PosterOneFragment);
        // Without a coupon, the coupon block stays INVISIBLE and keeps its space, the original
        // price is GONE, and the price prefix changes.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_price_origin).getVisibility());
        assertEquals("到手价¥", text(activity, R.id.tv_price_pre));
        assertEquals("19.90", text(activity, R.id.tv_price));
        assertEquals(R.drawable.view_ic_tmall_tag_long, tagOf(activity));
    }

    @Test
    public void threePicturesShowPosterThree() {
        GoodsDetailActivity activity = open("103");
        assertTrue(poster(activity) instanceof PosterThreeFragment);
        assertEquals("5元券", text(activity, R.id.tv_coupon));
    }

    @Test
    public void failedLoadShowsErrorPanelAndReloadBringsThePoster() throws Exception {
        // The server is down before the first request, so open returns on the error panel instead
        // of a poster.
        serverDown();
        GoodsDetailActivity activity = open("104");
        assertTrue(activity.findViewById(R.id.linear_net_error_reload).isShown());
        // The server restarts on the same port, so the reload reaches the URL the app was given.
        serverUp();
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> poster(activity) instanceof PosterFourFragment);
        // A successful reload must also hide the panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_net_error_reload).getVisibility());
    }
}
