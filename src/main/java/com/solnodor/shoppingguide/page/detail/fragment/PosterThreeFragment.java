/*
 * Builds a three-picture share poster for a single goods item: one large square picture and two
 * smaller square ones, a price and coupon block, a channel tag, the title, a validity date and a
 * QR code slot. newInstance stores the goods bean, the picture URLs and a QR-visibility flag as
 * arguments. initView sizes all three pictures, loads them when at least three URLs are present,
 * applies the flag and fills in the text from the bean. The QR area is then driven by callers
 * through showQrCode, showErrorQrCode and setShowQrCode, or through the view returned by
 * getImgQrShare. These methods use the @Bind fields, so the views must already be bound.
 */
package com.solnodor.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.solnodor.shoppingguide.util.date.DateFormatUtil;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.solnodor.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterThreeFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * Set from the arguments in initView. fillGoodsInfo reads the end time from this field, not
     * from its parameter, so the field must be set before that call.
     */
    private GoodsShareBean goodsBean;
    /**
     * Replaced in initView by the argument list, which is null when the "pics" key is missing.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys written here are the ones initView reads back. isNewVersion is stored under "show"
     * and sets the initial visibility of the QR code.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean item, ArrayList<String> pics, boolean isNewVersion) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(BundleKeys.BUNDLE_KEY, item);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", isNewVersion);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View fragmentRoot) {
        // The main picture becomes a 260 dp square whatever size the layout gives it.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        // Each small picture is a square whose side is half the main width minus 20 dp. dp2px
        // yields an int here, so /2 truncates. With 520 px for 260 dp and 40 px for 20 dp, the
        // side is 520/2 − 40 = 220 px.
        ViewGroup.LayoutParams layoutParams_2 = posterPic2.getLayoutParams();
        layoutParams_2.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams_2.height = layoutParams_2.width;
        posterPic2.setLayoutParams(layoutParams_2);
        // Sized with the same formula as the second picture, so the two match.
        ViewGroup.LayoutParams layoutParams_3 = posterPic3.getLayoutParams();
        layoutParams_3.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams_3.height = layoutParams_3.width;
        posterPic3.setLayoutParams(layoutParams_3);


        Bundle bundle = getArguments();
        if (null != bundle) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.BUNDLE_KEY);
            pics = bundle.getStringArrayList("pics");
            // All three URLs are needed. With fewer than three entries, or a null list, none are
            // loaded, not even the first. URLs after the third are ignored, and each picture gets
            // a single radius of 5.
            if (null != pics && pics.size() > 2) {
                ImageLoaderUtil.loadRoundImage(pics.get(0), posterPic1, 5.0F);
                ImageLoaderUtil.loadRoundImage(pics.get(1), posterPic2, 5.0F);
                ImageLoaderUtil.loadRoundImage(pics.get(2), posterPic3, 5.0F);
            }
            // A missing key defaults to false, which hides the QR image and its tip.
            boolean show = bundle.getBoolean("show", false);
            setShowQrCode(show);
            fillGoodsInfo(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }


    /**
     * Does nothing for a null item, so the layout keeps its default texts.
     */
    private void fillGoodsInfo(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            String original_price;
            // Takes the coupon branch only when the coupon amount parses above zero. For "10", the
            // coupon block and the struck-through original price show, and tvCoupon shows the
            // formatted amount followed by 元券. A coupon of 0 goes to the else branch.
            if (PriceUtil.toDouble(goodsBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                //显示商品原价
                original_price = "¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(original_price);
                // setFlags replaces all of the paint's flags, leaving exactly strike-through plus
                // anti-aliasing.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                //商品优惠券价格
                tvPrice.setText(goodsBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));

                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsBean.getQuan_price())));

            } else {
                // INVISIBLE keeps the space of the coupon block. The original price view keeps
                // whatever visibility it already had.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }
            // Only an is_tmall value of exactly 1 shows the Tmall tag; every other value shows the
            // Taobao tag.
            if (goodsBean.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Indents the first line of the title by 23 dp and later lines by 0. A null or
                // empty title leaves the view's existing text.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Treats the end time as seconds. The 1000L literal makes the multiplication a long,
            // so 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow. The text then
            // reads N月N日前有效.
            long endTime = this.goodsBean.getGoods_end_time() * 1000L;
            String limitDate = DateFormatUtil.getMonth(endTime) + "月"
                    + DateFormatUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(limitDate);
        }
    }

    /**
     * Replaces the QR image with the error drawable; the visibility of the view is unchanged.
     */
    public void showErrorQrCode() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }


    /**
     * Toggles the tip and the QR image together. INVISIBLE keeps their space in the layout.
     */
    public void setShowQrCode(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null or empty URL only makes the QR view visible and keeps its current image. Otherwise
     * the bitmap is built from the URL, and the visibility follows isNewVersion.
     */
    public void showQrCode(final String url, boolean isNewVersion) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isNewVersion ? View.VISIBLE : View.INVISIBLE);

            Bitmap qrBitmap = QrCodeUtil.createQrBitmap(url);

            imgQrShare.setImageBitmap(qrBitmap);

        }
    }

    /**
     * Returns the bound view; this is null before bind and after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

}
