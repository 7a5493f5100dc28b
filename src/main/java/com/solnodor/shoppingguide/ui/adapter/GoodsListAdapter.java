/*
 * Shows goods cards in a RecyclerView from a list the adapter owns. setData replaces that list and
 * addData appends to it, and both redraw the whole list. Each bound row shows title, price, coupon
 * and sales, loads the image and gets a click listener that opens the goods detail. Opening the
 * detail goes through the static openGoodsDetail, which other screens can call with their own
 * activity.
 */
package com.solnodor.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：图片、标题、券后价、券额、销量；点击打开商品详情
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {
    private final Activity activity;
    /**
     * getData returns this list itself, so a caller that changes it must notify the adapter
     * afterwards.
     */
    private final List<NormGoodsBean> data = new ArrayList<>();

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NormGoodsBean> goods) {
        data.clear();
        // setData(null) clears the list and, through addData, still refreshes to an empty list.
        addData(goods);
    }

    public void addData(List<NormGoodsBean> goods) {
        if (goods != null) {
            data.addAll(goods);
        }
        // Notifies even when goods is null, so a clear done by setData is always redrawn.
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getData() {
        return data;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        final NormGoodsBean goods = data.get(position);
        holder.name.setText(goods.getTitle());
        holder.price.setText(activity.getString(R.string.goods_price, PriceUtil.formatPrice(goods.getPrice())));
        boolean hasCoupon = PriceUtil.toDouble(goods.getQuan_price()) > 0;
        holder.coupon.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        holder.coupon.setText(activity.getString(R.string.goods_coupon, PriceUtil.formatPrice(goods.getQuan_price())));
        holder.sales.setText(activity.getString(R.string.goods_sales, goods.getSales()));
        ImageLoaderUtil.loadRoundImage(goods.getImage(), holder.pic, 5.0F);
        // A new listener is set on each bind, so a recycled row opens the goods now bound to it
        // and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsDetail(activity, goods);
            }
        });
    }

    /**
     * 打开商品详情
     */
    public static void openGoodsDetail(Activity activity, NormGoodsBean goods) {
        // Only id, image and title go to the detail page; other fields of the goods are not
        // passed.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        bean.setGoodsName(goods.getTitle());
        GoodsDetailNavigator.toGoodsDetail(activity, bean);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final SuperDraweeView pic;
        final TextView name, price, coupon, sales;

        GoodsViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.img_goods_pic);
            name = view.findViewById(R.id.tv_goods_name);
            price = view.findViewById(R.id.tv_goods_price);
            coupon = view.findViewById(R.id.tv_goods_coupon);
            sales = view.findViewById(R.id.tv_goods_sales);
        }
    }
}
