/*
 * Shows the 9.9 navigation row from NineIndexBean data and passes each click to
 * IndexNinePresenter.openGather, which opens the gather page. The presenter calls setData after
 * each successful index load.
 */
package com.solnodor.shoppingguide.page.index.nine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.solnodor.shoppingguide.page.index.nine.presenter.IndexNinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9 顶部导航：图片和标题，点击打开该导航的商品聚合页
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavigationViewHolder> {
    private final IndexNinePresenter presenter;
    /**
     * Adapter-owned list; setData replaces its contents instead of keeping the caller's list.
     */
    private final List<NineIndexBean.Navigation> data = new ArrayList<>();

    public NineNavigationAdapter(IndexNinePresenter presenter) {
        this.presenter = presenter;
    }

    public void setData(List<NineIndexBean.Navigation> navigation) {
        data.clear();
        // A null list throws here; an empty list just clears the row.
        data.addAll(navigation);
        notifyDataSetChanged();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        final NineIndexBean.Navigation navigation = data.get(position);
        holder.title.setText(navigation.getTitle());
        ImageLoaderUtil.loadRoundImage(navigation.getImage(), holder.pic, 20.0F);
        // Set again on every bind so that a recycled holder opens its current item, not the one it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openGather(navigation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the image and title views so that binding avoids repeated lookups.
     */
    static class NavigationViewHolder extends RecyclerView.ViewHolder {
        final SuperDraweeView pic;
        final TextView title;

        NavigationViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.img_nine_navigation);
            title = view.findViewById(R.id.tv_nine_navigation);
        }
    }
}
