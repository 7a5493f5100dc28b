/*
 * Shows one round's goods by passing goods rows to a GoodsListAdapter while keeping its own item
 * count and view types. setData refills the goods list in place. When that list is empty, the
 * count is 1 and the only row is a ModulesEmptyVH placeholder. Otherwise positions match the inner
 * adapter's positions one to one, so creating and binding rows are passed straight through to it.
 */
package com.solnodor.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.solnodor.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.solnodor.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.List;

/**
 * 一场的商品列表（商品项交给 GoodsListAdapter）；本场没有商品时显示一个 ModulesEmptyVH
 */
public class IndexDdqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the placeholder row; every goods row reports type 0.
     */
    private static final int TYPE_EMPTY = 1;
    private final Activity activity;
    private final RecyclerView.Adapter goodsAdapter;
    /**
     * Holds the list returned by the inner adapter's getData, so filling it here fills what the
     * inner adapter binds from.
     */
    private final List<NormGoodsBean> goods;

    public IndexDdqListAdapter(Activity activity) {
        this.activity = activity;
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        goodsAdapter = adapter;
        goods = adapter.getData();
    }

    public void setData(List<DdqNewListBean> list) {
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        // The wrapper is notified rather than the inner adapter, because the RecyclerView is
        // attached to this wrapper.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives TYPE_EMPTY for its single placeholder position.
        return goods.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ModulesEmptyVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_modules_empty, parent, false), activity);
        }
        // The inner adapter always receives viewType 0 from here, whatever view types it would
        // report itself.
        return goodsAdapter.createViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder needs no data. A goods row is bound at the same position, which is valid
        // because the positions only differ when the list is empty.
        if (!(holder instanceof ModulesEmptyVH)) {
            goodsAdapter.bindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty round still shows the placeholder. Three goods give 3.
        return goods.isEmpty() ? 1 : goods.size();
    }
}
