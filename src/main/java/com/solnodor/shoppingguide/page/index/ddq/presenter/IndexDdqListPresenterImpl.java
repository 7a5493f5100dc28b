/*
 * Loads and shows the goods of one round, the one returned by view.getRoundBean(). initList must
 * run first, because it creates the adapter that showData fills and wires the reload button.
 * requestData fetches the round's goods off the main thread and hands the result to showData on
 * the main thread. A failure becomes a null result, so both paths share one display routine.
 * setCurrentPosition rebinds the parent page's shared float button to this list.
 */
package com.solnodor.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.ddq.IndexDdqListView;
import com.solnodor.shoppingguide.page.index.ddq.adapter.IndexDdqListAdapter;
import com.solnodor.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solnodor.shoppingguide.ui.widget.recycler.FloatBtnHelper;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 咚咚抢一场的商品：首次加载 70004 显示加载中，下拉刷新 70001；失败显示重新加载
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    /**
     * First-load type: unlike a pull-to-refresh, it shows the loading layout. The reload button
     * also uses it.
     */
    private static final int TYPE_FIRST = 70004;
    private final IndexDdqListView view;
    /**
     * Null until initList runs. setCurrentPosition then reports a total of 0.
     */
    private IndexDdqListAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    /**
     * 悬浮按钮由父页面共用，交给当前可见的这一页：显示本页的位置 / 总数，点击回到本页顶部
     */
    @Override
    public void setCurrentPosition(int position) {
        BetterRecyclerView recycler = view.getRecyclerView();
        View numLayout = view.getFloatNumLayout();
        TextView current = numLayout.findViewById(R.id.tv_float_btn_num_current);
        TextView total = numLayout.findViewById(R.id.tv_float_btn_num_total);
        // The scroll listeners are cleared before binding, so listeners from a page bound earlier
        // stop driving the shared button.
        recycler.clearOnScrollListeners();
        FloatBtnHelper.bind(recycler, view.getFloatRelativeLayout(), numLayout, current, total, view.getFloatTopLayout());
        // Shown 1-based: position 0 displays "1".
        current.setText(String.valueOf(position + 1));
        // When the round has no goods, the adapter counts its placeholder, so the total shows 1.
        total.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        // The button is shown only when the list can still scroll up, meaning it is not at the
        // top.
        view.getFloatRelativeLayout().setVisibility(recycler.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initList() {
        adapter = new IndexDdqListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        // A reload is treated as a first load, so the loading layout appears again.
        view.getErrorReloadButton().setOnClickListener(v -> requestData(TYPE_FIRST));
    }

    @Override
    public void requestData(final int type) {
        // A pull-to-refresh (70001) relies on the swipe layout's own spinner instead.
        if (type == TYPE_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Any earlier error panel is hidden before the new request starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "ddq/round_goods");
        params.put("round_id", view.getRoundBean().getId());
        // The request runs on the io scheduler and results arrive on the main thread. An error is
        // logged and passed on as null, so the error panel shows.
        ApiClient.create(ApiClient.BASE_URL)
                .getDdqRoundGoods(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, throwable -> {
                    AppLog.error("IndexDdqListPresenterImpl-requestData-->" + throwable);
                    showData(null);
                });
    }

    private void showData(BaseResult<DdqNewDataBean> result) {
        // A null recycler means the page's views are gone, so nothing is touched.
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        // Both spinners are stopped on success and on failure alike.
        view.getSwipeLayout().setRefreshing(false);
        // A null result, a status other than 0, or null data shows the error panel. The current
        // goods stay in the list.
        if (result == null || result.getStatus() != 0 || result.getData() == null) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            return;
        }
        // A null list arrives in setData as an empty list, which shows the placeholder.
        adapter.setData(result.getData().getList());
    }
}
