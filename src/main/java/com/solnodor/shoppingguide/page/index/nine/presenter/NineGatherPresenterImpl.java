/*
 * Pages through 9.9 goods for one filter: key and value go into every nine/goods request, together
 * with page and size. initList sets up a two-column grid, the float-button helper, a scroll
 * listener that loads the next page at the end of the list, and the retry button. loadData sends
 * the request on an io thread, and onLoaded or onFailed run on the main thread. The scroll
 * listener and the callbacks share page, loading and hasMore.
 */
package com.solnodor.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.nine.NineGatherView;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solnodor.shoppingguide.ui.widget.recycler.FloatBtnHelper;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 按 tag（聚合页，来自 intent_tag）或 tab（9.9 页签中的一页）分页加载 9.9 商品；
 * 70002 首次加载，70001 刷新，70003 滑到底部时加载下一页
 */
public class NineGatherPresenterImpl implements NineGatherPresenter {
    private static final int PAGE_SIZE = 10;
    private static final int LOAD_MORE = 70003;

    private final NineGatherView view;
    private final String key;
    private final String value;
    private GoodsListAdapter adapter;
    /**
     * Last page that loaded successfully; starts at 1.
     */
    private int page = 1;
    private boolean loading;
    /**
     * Becomes false once a page comes back empty, which stops load-more until a reload that
     * returns results sets it true again.
     */
    private boolean hasMore = true;

    public NineGatherPresenterImpl(NineGatherView view) {
        // Gather-page form: the key is "tag" and the value comes from the host activity's intent.
        this(view, "tag", view.getActivity().getIntent().getStringExtra("intent_tag"));
    }

    public NineGatherPresenterImpl(NineGatherView view, String key, String value) {
        this.view = view;
        this.key = key;
        this.value = value;
    }

    @Override
    public void initList() {
        final RecyclerView recycler = view.getRecyclerView();
        recycler.setLayoutManager(new GridLayoutManager(view.getActivity(), 2));
        adapter = new GoodsListAdapter(view.getActivity());
        recycler.setAdapter(adapter);
        FloatBtnHelper.bind(recycler, view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items, scrolling until position 19 is visible loads page+1. The
                // loading flag keeps further scroll events from firing a second request while that
                // load runs.
                if (!loading && hasMore && adapter.getItemCount() > 0
                        && FloatBtnHelper.lastVisiblePosition(recyclerView.getLayoutManager()) >= adapter.getItemCount() - 1) {
                    loadData(LOAD_MORE);
                }
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(final int type) {
        loading = true;
        // After page 3, load-more asks for page 4; a first load or a refresh always asks for page
        // 1.
        final int target = type == LOAD_MORE ? page + 1 : 1;
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        params.put(key, value);
        params.put("page", String.valueOf(target));
        params.put("size", String.valueOf(PAGE_SIZE));
        ApiClient.create(ApiClient.BASE_URL)
                .getNineGoods(RequestParamsBuilder.build(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoaded(type, target, result), throwable -> onFailed(type, throwable));
    }

    private void onLoaded(int type, int target, BaseResult<List<NormGoodsBean>> result) {
        if (result.getStatus() != 0 || result.getData() == null) {
            onFailed(type, new IllegalStateException(result.getMsg()));
            return;
        }
        finishLoading();
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // page only advances on success, so a failed load-more retries the same page next time.
        page = target;
        hasMore = !result.getData().isEmpty();
        // Page 1 replaces the list, so a refresh drops the older pages; later pages are appended.
        if (target == 1) {
            adapter.setData(result.getData());
        } else {
            adapter.addData(result.getData());
        }
    }

    private void onFailed(int type, Throwable throwable) {
        AppLog.error("NineGatherPresenterImpl-loadData-" + key + "-" + value + "-->" + throwable);
        finishLoading();
        // A failed load-more leaves the shown list in place; only a failed first load or refresh
        // shows the error layout.
        if (type != LOAD_MORE) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
    }

    private void finishLoading() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        // The swipe layout may be shared, as it is for the 9.9 tab pages, so this also stops the
        // parent's refresh.
        view.getSwipeLayout().setRefreshing(false);
    }
}
