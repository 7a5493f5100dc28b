/*
 * Binds rank data to two row layouts. The top item fills three fixed slots from one
 * SnapUpListItemEntityPhp and starts a countdown to its deadline; every list item fills one goods
 * row. Only one CountDownTimer lives per adapter, and countDownRank remembers which rank it
 * belongs to, so rebinding the same rank keeps it running while a new rank object cancels and
 * restarts it. When the timer finishes it calls OnReloadListener, but only while the RecyclerView
 * recorded in onAttachedToRecyclerView is still attached to a window.
 */
package com.solnodor.shoppingguide.page.rank.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.solnodor.shoppingguide.model.SnapUpListMultiItemPhp;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.List;
import java.util.Locale;

/**
 * 疯抢榜列表：类型 1 为带横幅和榜单更新倒计时的前三名卡片，类型 2 为第四名起的一行。
 * 倒计时结束（榜单已更新）时通过 OnReloadListener 通知重新加载
 */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * The four arrays are parallel: index i holds the views of rank slot i+1, so all must keep the
     * same order and a length of three.
     */
    private static final int[] SLOT_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};
    private static final int[] SLOT_PIC_IDS = {R.id.img_rank_1_pic, R.id.img_rank_2_pic, R.id.img_rank_3_pic};
    private static final int[] SLOT_NAME_IDS = {R.id.tv_rank_1_name, R.id.tv_rank_2_name, R.id.tv_rank_3_name};
    private static final int[] SLOT_PRICE_IDS = {R.id.tv_rank_1_price, R.id.tv_rank_2_price, R.id.tv_rank_3_price};

    /**
     * Used only in the log line written when the countdown finishes.
     */
    private final int pageId;
    private OnReloadListener onReloadListener;
    private CountDownTimer countDownTimer;
    /** 倒计时所属的榜单，同一榜单重新绑定时不重启倒计时 */
    private SnapUpListItemEntityPhp countDownRank;
    /**
     * Points at the countdown view of the top card bound most recently; the running timer writes
     * into whichever view this is.
     */
    private TextView countDownText;
    private RecyclerView recyclerView;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        this.pageId = pageId;
        addItemType(SnapUpListMultiItemPhp.TYPE_TOP, R.layout.item_snap_up_top3);
        addItemType(SnapUpListMultiItemPhp.TYPE_LIST, R.layout.item_snap_up_list);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == SnapUpListMultiItemPhp.TYPE_TOP) {
            convertTop(helper, item.getRankTopSnap());
            return;
        }
        // The rank number comes from the item's position in mData plus three, found with indexOf
        // on every bind. The coupon text is shown only when the coupon price parses above zero.
        NormGoodsBean goods = item.getRankListSnap();
        // 第 0 项是前三名卡片，第 1 项为第 4 名
        helper.setText(R.id.tv_snap_up_rank, String.valueOf(mData.indexOf(item) + 3))
                .setText(R.id.tv_snap_up_name, goods.getTitle())
                .setText(R.id.tv_snap_up_price, price(helper, goods))
                .setText(R.id.tv_snap_up_coupon, helper.itemView.getContext().getString(R.string.goods_coupon,
                        PriceUtil.formatPrice(goods.getQuan_price())))
                .setGone(R.id.tv_snap_up_coupon, PriceUtil.toDouble(goods.getQuan_price()) > 0)
                .setText(R.id.tv_snap_up_sales, helper.itemView.getContext().getString(R.string.goods_sales, goods.getSales()))
                .addOnClickListener(R.id.linear_snap_up_item_base);
        ImageLoaderUtil.loadRoundImage(goods.getImage(), helper.getView(R.id.img_snap_up_pic), 4);
    }

    private void convertTop(BaseViewHolder helper, SnapUpListItemEntityPhp rank) {
        ImageLoaderUtil.loadRoundImage(rank.getBanner(), helper.getView(R.id.img_snap_up_banner), 0);
        for (int i = 0; i < SLOT_IDS.length; i++) {
            // A rank with fewer than three goods hides the unused slots; for example, two goods
            // leave slot 3 hidden. More than three goods still shows only the first three here.
            boolean hasGoods = i < rank.getData().size();
            helper.setVisible(SLOT_IDS[i], hasGoods);
            if (hasGoods) {
                NormGoodsBean goods = rank.getData().get(i);
                helper.setText(SLOT_NAME_IDS[i], goods.getTitle())
                        .setText(SLOT_PRICE_IDS[i], price(helper, goods))
                        .addOnClickListener(SLOT_IDS[i]);
                ImageLoaderUtil.loadRoundImage(goods.getImage(), helper.getView(SLOT_PIC_IDS[i]), 4);
            }
        }
        // This view reference is refreshed on every bind, even when the timer itself is kept.
        countDownText = helper.getView(R.id.tv_snap_up_countdown);
        // This is a reference comparison: a freshly loaded rank is a new object and restarts the
        // timer even if its data is equal.
        if (rank != countDownRank) {
            startCountDown(rank);
        }
    }

    private void startCountDown(SnapUpListItemEntityPhp rank) {
        // Cancelling first means an old timer can neither tick into the new view nor fire a
        // reload.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownRank = rank;
        // The seconds between deadline and server time, both from the server, become milliseconds,
        // so the device clock plays no part. For example, 3725 s gives 3,725,000 ms, shown as
        // 01:02:05 on the first tick.
        long remaining = (rank.getDeadline() - rank.getServer_time()) * 1000;
        // A past deadline starts no timer, but countDownRank is already set, so rebinding the same
        // rank does not retry and the countdown text keeps what the layout had.
        if (remaining <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, rounded down. Hours do not wrap, so 90000 s shows 25:00:00.
                long seconds = millisUntilFinished / 1000;
                countDownText.setText(countDownText.getContext().getString(R.string.snap_up_countdown,
                        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
            }

            @Override
            public void onFinish() {
                AppLog.info("SnapUpListMultiAdapter-rank " + pageId + " updated, reload");
                // 列表已随页面销毁时不再加载
                if (onReloadListener != null && recyclerView != null && recyclerView.isAttachedToWindow()) {
                    onReloadListener.onReload();
                }
            }
        }.start();
    }

    private static String price(BaseViewHolder helper, NormGoodsBean goods) {
        return helper.itemView.getContext().getString(R.string.goods_price, PriceUtil.formatPrice(goods.getPrice()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the attach check in onFinish.
        this.recyclerView = recyclerView;
    }
}
