/*
 * Loads one category's goods in pages for the home tab, using the category id, the sort chosen in
 * the sort bar, and page numbers. initList creates the adapter. initListeners reloads from page 1
 * when the sort changes or the reload button is pressed. loadData cancels any pending request and
 * asks for page 1. loadMoreListener asks for the next page when the last row becomes visible.
 * page, loading and hasMore are shared between these paths and change only in request's callbacks.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.home.HomeCategoryView;
import com.solnodor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solnodor.shoppingguide.ui.widget.recycler.FloatBtnHelper;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 按分类 id 和排序分页加载商品，滑到列表末尾加载下一页
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {
    /**
     * A response with exactly this many goods means another page may exist; any fewer ends paging.
     */
    private static final int PAGE_SIZE = 3;
    private final HomeCategoryView view;
    /**
     * Holds the pending request, so loadData can drop a response that belongs to an older sort or
     * page.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;
    /**
     * The last page that loaded successfully; the next-page request asks for page + 1.
     */
    private int page = 1;
    /**
     * While a request is pending or the last page came back short, scrolling starts no new
     * request.
     */
    private boolean loading, hasMore = true;
    private String sort = "";

    /**
     * Loads the next page once the last visible row reaches the last item. With 6 items, last
     * visible position 5 triggers page + 1.
     */
    private final RecyclerView.OnScrollListener loadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (adapter != null && adapter.getItemCount() > 0 && !loading && hasMore
                    && view.getLayoutManager().findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                request(page + 1);
            }
        }
    };

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    /**
     * 首页的悬浮按钮改为跟随本页列表，显示位置 position / 总数；分类面板未打开时显示广告悬浮层
     */
    @Override
    public void updateScrollPosition(int position) {
        RecyclerView recycler = view.getRecyclerView();
        // This also removes loadMoreListener, so it is added again at the end of the method.
        recycler.clearOnScrollListeners();
        if (view.getFloatBtnBaseLayout() != null) {
            // Reads the home fragment's static flag; while the category panel is open, the drag
            // float view's visibility is left unchanged.
            if (!IndexHomeNewFragment.categoryOpened) {
                view.getDragFloatView().setVisibility(View.VISIBLE);
            }
            FloatBtnHelper.bind(recycler, view.getFloatBtnBaseLayout(), view.getFloatNumBase(), view.getFloatNumCurrent(),
                    view.getFloatNumTotal(), view.getFloatToTopBase());
            // Shows position as given, with no conversion.
            view.getFloatNumCurrent().setText(String.valueOf(position));
            view.getFloatNumTotal().setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        }
        recycler.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        view.getOrderView().setOnOrderChangeListener(newSort -> {
            sort = newSort;
            loadData(LOAD_FIRST);
        });
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    @Override
    public void loadData(int loadType) {
        // Disposes any pending request, including a next-page request, so its response never
        // reaches the adapter.
        disposables.clear();
        if (loadType == LOAD_FIRST) {
            // Only a first load or a sort change scrolls to the top; a refresh keeps the scroll
            // position.
            view.getRecyclerView().scrollToPosition(0);
        }
        request(1);
    }

    private void request(final int pageNo) {
        // Set before the request starts and cleared in both callbacks, so loadMoreListener waits
        // for the answer.
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        params.put("cid", view.getCategoryId());
        params.put("sort", sort);
        params.put("page", String.valueOf(pageNo));
        params.put("size", String.valueOf(PAGE_SIZE));
        disposables.add(ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = false;
                    // Both callbacks stop the refresh spinner, whichever load type started the
                    // request.
                    view.getSwipeLayout().setRefreshing(false);
                    if (result.getStatus() != 0) {
                        showError(pageNo, result.getMsg());
                        return;
                    }
                    List<NormGoodsBean> goods = result.getData();
                    view.getErrorLayout().setVisibility(View.GONE);
                    // page moves only on success, so a failed next page is asked for again at the
                    // same number.
                    page = pageNo;
                    // With PAGE_SIZE 3, 3 goods keep hasMore true, 2 goods set it false, and null
                    // data sets it false.
                    hasMore = goods != null && goods.size() == PAGE_SIZE;
                    if (pageNo == 1) {
                        // Page 1 replaces the list, as on a refresh or a sort change; later pages
                        // append.
                        adapter.setData(goods);
                    } else {
                        adapter.addData(goods);
                    }
                }, throwable -> {
                    loading = false;
                    view.getSwipeLayout().setRefreshing(false);
                    showError(pageNo, String.valueOf(throwable));
                }));
    }

    /**
     * 第一页失败显示网络错误；下一页失败时，再滑到末尾会重试
     */
    private void showError(int pageNo, String message) {
        // The log line records the category id and page number with the message.
        AppLog.error("HomeCategoryPresenterImpl-loadData-" + view.getCategoryId() + "-" + pageNo + "-->" + message);
        // A failure on a later page keeps the list shown. Because hasMore and page are unchanged,
        // scrolling to the end again retries it.
        if (pageNo == 1) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }
}
