/*
 * Builds a one-picture share poster for a single goods item: a square main picture, a price and
 * coupon block, a channel tag, the title, a validity date and a QR code slot. newInstance packs
 * the goods bean, the picture URLs and a QR-visibility flag into the fragment's arguments.
 * initView then sizes the picture, loads the first URL, applies the flag and fills in the text
 * from the bean. Callers drive the QR area afterwards through showQrCode, showErrorQrCode and
 * setShowQrCode, or take the image view from getImgQrShare. Each of these methods uses the @Bind
 * fields, so the views must be bound first.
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

public class PosterOneFragment extends BaseMvpFragment {
    /**
     * Picture URLs. The list starts empty, but initView replaces it with the argument list, which
     * is null when the "pics" key is absent; hence the null check before use.
     */
    ArrayList<String> pics = new ArrayList<>();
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

    /**
     * Item read from the arguments in initView. fillGoodsInfo reads the end time from this field
     * rather than from its parameter, so the field must be set before that call.
     */
    private GoodsShareBean goodsBean;

    /**
     * The three keys written here are the ones initView reads back. isNewVersion is stored under
     * "show" and becomes the initial visibility of the QR code.
     */
    public static PosterOneFragment newInstance(GoodsShareBean item, ArrayList<String> pics, boolean isNewVersion) {
        Bundle args = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(BundleKeys.BUNDLE_KEY, item);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", isNewVersion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRoot) {
        // Forces the main picture to a 260 dp square whatever size the layout gives it. Height
        // copies the converted width, so both sides have the same pixel count.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        if (null != bundle) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.BUNDLE_KEY);
            pics = bundle.getStringArrayList("pics");
            // Only the first URL is used; a null or empty list leaves the picture unloaded. The
            // corner radii 5, 5, 0, 0 are passed to loadCornerImage.
            if (null != pics && pics.size() > 0) {
                ImageLoaderUtil.loadCornerImage(pics.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            // A missing key defaults to false, which hides the QR image and its tip.
            boolean show = bundle.getBoolean("show", false);
            setShowQrCode(show);
            fillGoodsInfo(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }


    /**
     * Does nothing when the item is null, leaving the layout's default texts in place.
     */
    private void fillGoodsInfo(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            //商品原价
            String original_price;
            // The coupon branch is taken when the coupon amount parses to more than zero. For a
            // coupon of "10", the coupon block and the struck-through original price are shown,
            // and tvCoupon shows the formatted amount followed by 元券. A coupon of 0 takes the else
            // branch.
            if (PriceUtil.toDouble(goodsBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                //显示商品原价
                original_price = "¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(original_price);
                // setFlags replaces the paint's flags instead of adding to them, so the result is
                // exactly strike-through plus anti-aliasing.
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
            // Only an is_tmall value of exactly 1 selects the Tmall tag; any other value shows the
            // Taobao tag.
            if (goodsBean.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Indents the first line of the title by 23 dp and later lines by 0. An empty or
                // null title leaves the view's existing text.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The end time is treated as seconds and scaled to milliseconds. The 1000L literal
            // makes the product a long, so 1,700,000,000 becomes 1,700,000,000,000 without int
            // overflow. Month and day are then joined into the form N月N日前有效.
            long endTime = this.goodsBean.getGoods_end_time() * 1000L;
            String limitDate = DateFormatUtil.getMonth(endTime) + "月"
                    + DateFormatUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(limitDate);
        }
    }


    /**
     * Shows or hides the tip and the QR image together. INVISIBLE keeps their space in the layout.
     */
    public void setShowQrCode(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With a null or empty URL only the visibility is set, to visible, and the current image
     * stays. Otherwise a QR bitmap is built from the URL, and the visibility follows isNewVersion.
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
     * Swaps in the error drawable without changing the visibility of the QR view.
     */
    public void showErrorQrCode() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Returns the bound view; this is null before bind and after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
