/*
 * Shows a list of favorited goods and tracks which of them are checked, as a set of goods ids.
 * setData and setManageMode replace that state and clear every check. checkAll, checkInvalid and a
 * tap on an item in manage mode change the checked set, and each change rebinds every row. Only a
 * tap calls back onCheckedChanged, so code that calls checkAll or checkInvalid must refresh its
 * own counters afterwards. Outside manage mode a tap opens the goods detail, except for invalid
 * goods.
 */
package com.solnodor.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏商品列表：管理模式下显示勾选框，点击条目勾选；否则点击打开商品详情（失效商品除外）
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.CollectViewHolder> {
    private final Activity activity;
    /**
     * Run after every tap that toggles a check, so the owner can refresh its counts and check
     * boxes.
     */
    private final Runnable onCheckedChanged;
    private final List<CollectGoodsBean> data = new ArrayList<>();
    /**
     * Holds the checked goods ids. Because it is a set, two items with the same id count once, so
     * its size is the number of distinct checked ids.
     */
    private final Set<String> checkedIds = new LinkedHashSet<>();
    private boolean manageMode;

    public CollectGoodsAdapter(Activity activity, Runnable onCheckedChanged) {
        this.activity = activity;
        this.onCheckedChanged = onCheckedChanged;
    }

    public void setData(List<CollectGoodsBean> goods) {
        data.clear();
        // Checks are cleared together with the list, so no id from the old list stays checked.
        checkedIds.clear();
        if (goods != null) {
            data.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Entering or leaving manage mode always starts with nothing checked.
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /** 勾选或取消全部商品 */
    public void checkAll(boolean checked) {
        checkedIds.clear();
        if (checked) {
            for (CollectGoodsBean goods : data) {
                checkedIds.add(goods.getId());
            }
        }
        notifyDataSetChanged();
    }

    /** 勾选或取消全部失效商品 */
    public void checkInvalid(boolean checked) {
        // Unlike checkAll, this leaves the check state of valid goods as it is; only the ids of
        // invalid goods are added or removed.
        for (CollectGoodsBean goods : data) {
            if (goods.isInvalid()) {
                if (checked) {
                    checkedIds.add(goods.getId());
                } else {
                    checkedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public Set<String> getCheckedIds() {
        // Returns the live set, not a copy, so a caller that changes it changes the adapter's
        // checks.
        return checkedIds;
    }

    public int getInvalidCount() {
        int count = 0;
        for (CollectGoodsBean goods : data) {
            count += goods.isInvalid() ? 1 : 0;
        }
        return count;
    }

    /** 失效商品都已勾选（至少有一件） */
    public boolean isInvalidAllChecked() {
        // Counts the invalid goods whose id is checked and compares that with getInvalidCount. For
        // example, 2 invalid goods with 2 checked gives true. With no invalid goods both counts
        // are 0 and the result is false.
        int checked = 0;
        for (CollectGoodsBean goods : data) {
            if (goods.isInvalid() && checkedIds.contains(goods.getId())) {
                checked++;
            }
        }
        return checked > 0 && checked == getInvalidCount();
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        final CollectGoodsBean goods = data.get(position);
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // Rows are reused, so every bind sets the check state from checkedIds rather than keeping
        // the state of an earlier item.
        holder.checkBox.setChecked(checkedIds.contains(goods.getId()));
        holder.name.setText(goods.getTitle());
        holder.price.setText(activity.getString(R.string.goods_price, PriceUtil.formatPrice(goods.getPrice())));
        holder.invalid.setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        ImageLoaderUtil.loadRoundImage(goods.getImage(), holder.pic, 4.0F);
        // The listener captures this row's goods and is replaced on each bind, so a reused view
        // always acts on its current item.
        holder.itemView.setOnClickListener(v -> {
            if (manageMode) {
                // remove returns false when the id was not checked, and the id is then added,
                // which toggles the check.
                if (!checkedIds.remove(goods.getId())) {
                    checkedIds.add(goods.getId());
                }
                // All rows are rebound so the visible check boxes follow checkedIds.
                notifyDataSetChanged();
                onCheckedChanged.run();
            } else if (!goods.isInvalid()) {
                // Tapping an invalid item outside manage mode does nothing.
                GoodsListAdapter.openGoodsDetail(activity, goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final SuperDraweeView pic;
        final TextView name, price, invalid;

        CollectViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbx_collect_goods);
            pic = view.findViewById(R.id.img_collect_goods_pic);
            name = view.findViewById(R.id.tv_collect_goods_name);
            price = view.findViewById(R.id.tv_collect_goods_price);
            invalid = view.findViewById(R.id.tv_collect_goods_invalid);
        }
    }
}
