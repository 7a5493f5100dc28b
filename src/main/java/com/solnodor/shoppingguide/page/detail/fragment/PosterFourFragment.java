/*
 * Shows one product share poster: one large and three small square pictures, prices and coupon, a
 * Taobao or Tmall tag, the title, a validity date, and a QR code with a tip. newInstance puts the
 * product bean, picture URLs and a visibility flag into the arguments. initView needs the views
 * already bound, since it first reads their layout params; it then sizes the pictures, reads the
 * arguments into goodsBean and picUrls, loads the images and fills the text through showGoodsInfo.
 * Afterwards callers drive the QR image view through showQrCode, showErrorQrCode,
 * setTipAndQrVisible and getQrImageView.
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
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFourFragment extends BaseMvpFragment {
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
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
    /**
     * Set only from the arguments in initView, and stays null when there are no arguments.
     */
    private GoodsShareBean goodsBean;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * Starts empty but is replaced by the arguments' list in initView. That list can be null when
     * nothing was stored under "pics".
     */
    private ArrayList<String> picUrls = new ArrayList<>();



    /**
     * The keys "pics" and "show" must match the ones initView reads. The bean must be
     * Serializable to go into the Bundle.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> urls, boolean isVip) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BundleKeys.BUNDLE_KEY, goodsBean);
        args.putStringArrayList("pics", urls);
        args.putBoolean("show", isVip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        // The main picture is made square, 20dp narrower than 260dp. Both terms are converted to
        // pixels separately before subtracting.
        layoutParams.width = DensityUtil.dp2px(260.0) - DensityUtil.dp2px(20.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Integer division splits 260dp into thirds before 20dp is taken off. If dp2px returned
        // 520 and 40, the side would be 520 / 3 = 173, minus 40 = 133 px.
        layoutParams2.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams4.height = layoutParams4.width;
        posterPic4.setLayoutParams(layoutParams4);

        Bundle bundle = getArguments();
        if (bundle != null) {

            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.BUNDLE_KEY);
            picUrls = bundle.getStringArrayList("pics");
            // Pictures load only when at least four URLs are present, and only the first four are
            // used. With three or fewer, none of the four views gets an image.
            if (picUrls != null && picUrls.size() > 3) {
                ImageLoaderUtil.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoaderUtil.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                ImageLoaderUtil.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                ImageLoaderUtil.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
            }

            boolean showTip = bundle.getBoolean("show", false);
            setTipAndQrVisible(showTip);
            showGoodsInfo(goodsBean);

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }


    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }


    private void showGoodsInfo(GoodsShareBean goodsInfoBean) {

        if (goodsInfoBean != null) {
            // A coupon counts as present only when its parsed amount is above zero. Zero or a
            // negative amount takes the second branch.
            boolean isCouponUsed = PriceUtil.toDouble(goodsInfoBean.getQuan_price()) > 0;
            if (isCouponUsed) {
                String originPrice = PriceUtil.formatPrice(goodsInfoBean.getOriginal_price());
                String orgPrice = "\u00a5" + originPrice;
                tvPriceOrigin.setText(orgPrice);//设置原价
                // setFlags replaces every paint flag, so only strike-through and anti-aliasing
                // stay set on this view.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
                tvPrice.setText(goodsInfoBean.getPrice());//设置优惠券后价
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsInfoBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsInfoBean.getQuan_price())));
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the coupon's space in the layout, so the rest of the poster does
                // not shift. The original-price view is left as it was.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsInfoBean.getGoods_price_type() + "\u00a5");
                tvPrice.setText(goodsInfoBean.getPrice());
            }

            //淘宝天猫标签
            if (goodsInfoBean.getIs_tmall() == 1) { // 天猫
                // Only an is_tmall value of exactly 1 picks the Tmall tag; every other value gets
                // the Taobao tag.
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else { // 淘宝
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            //商品名称
            String goodName = goodsInfoBean.getTitle();
            if (!TextUtils.isEmpty(goodName)) {
                SpannableString sp = new SpannableString(goodName);
                // The 23dp margin indents only the first line (the rest margin is 0), and the
                // inclusive flags extend it to text inserted at either end.
                sp.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(
                        tvGoodsName.getContext(), 23), 0),
                        0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(sp);
            }

            // The end time is in seconds. The long literal keeps the product in long range even if
            // the getter returns int. For example, 1,700,000,000 s becomes 1,700,000,000,000 ms,
            // past the int limit. This reads the field set in initView, not the parameter.
            long endTime = goodsBean.getGoods_end_time() * 1000L;
            // Builds a Chinese "valid before month/day" label from the millisecond time, with
            // DateFormatUtil supplying the month and day parts.
            String limitDate = DateFormatUtil.getMonth(endTime) + "月" + DateFormatUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(limitDate);


        }
    }

    public void showErrorQrCode() {
        // getResources needs the fragment to be attached to a context, so this should be called
        // only while the fragment is added.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public void setTipAndQrVisible(boolean onVisible) {
        // INVISIBLE rather than GONE keeps both views' space, so the poster layout stays the same
        // whether or not they are shown.
        tv_tip1.setVisibility(onVisible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(onVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示二维码
     */
    public void showQrCode(String content, boolean isVip) {
        // With empty content the view is shown but its current image is kept, and no QR is
        // generated.
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            // The bitmap is set even when isVip hides the view, so a later
            // setTipAndQrVisible(true) shows this code.
            imgQrShare.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
            Bitmap resultBitmap = QrCodeUtil.createQrBitmap(content); //二维码图
            // 设置二维码
            imgQrShare.setImageBitmap(resultBitmap);
        }
    }


    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }
}
