/*
 * Loads the 9.9 index (navigation row and tabs) with an RxJava request on an io thread and applies
 * the result on the main thread. On the first success onLoaded creates the navigation adapter and
 * the pager adapter, and later loads only update them. onFailed shows the error layout with a
 * retry. A jump that arrives before the first success is parked in pendingJump and replayed at the
 * end of onLoaded. The loading flag blocks overlapping requests, and finishLoading clears it on
 * both outcomes.
 */
package com.solnodor.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.nine.IndexNineView;
import com.solnodor.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.solnodor.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.solnodor.shoppingguide.page.index.nine.adapter.NineTabPagerAdapter;
import com.solnodor.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 页签：加载顶部导航和页签（70002 首次加载，70001 下拉刷新，刷新时各页重新加载），处理推送跳转
 */
public class IndexNinePresenter {
    private final IndexNineView view;
    private NineNavigationAdapter navigationAdapter;
    private NineTabPagerAdapter pagerAdapter;
    private NineIndexBean indexBean;
    /**
     * Only the latest jump is kept; it stays parked across failed loads until a load succeeds.
     */
    private String pendingJump;
    /**
     * True between a request and its result.
     */
    private boolean loading;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void loadData(final int type) {
        // A refresh started while a load is running is dropped; the running load still stops the
        // refresh spinner through finishLoading.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh (70001) keeps the current content on screen and relies on the pull-to-refresh
        // indicator instead of the loading layout.
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        ApiClient.create(ApiClient.BASE_URL)
                .getNineIndex(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, throwable -> onFailed(throwable.toString()));
    }

    public void refreshData() {
        loadData(70001);
    }

    /**
     * 推送跳转：url 为页签 id 时切换到该页签，为导航 tag 时打开该导航的商品聚合页；数据未加载时加载后再跳转
     */
    public void handleJump(String url) {
        if (indexBean == null) {
            pendingJump = url;
            return;
        }
        // Cleared before matching so that a replay from onLoaded runs once.
        pendingJump = null;
        // Tab ids are checked first, so a url that matches both a tab id and a navigation tag
        // switches tabs.
        for (int i = 0; i < indexBean.getTabs().size(); i++) {
            if (indexBean.getTabs().get(i).getId().equals(url)) {
                view.getViewPager().setCurrentItem(i);
                return;
            }
        }
        for (NineIndexBean.Navigation navigation : indexBean.getNavigation()) {
            if (navigation.getTag().equals(url)) {
                openGather(navigation);
                return;
            }
        }
        AppLog.debug("IndexNinePresenter-handleJump-no page-->" + url);
    }

    public void openGather(NineIndexBean.Navigation navigation) {
        Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
        intent.putExtra("intent_tag", navigation.getTag());
        intent.putExtra("intent_title", navigation.getTitle());
        view.getHostActivity().startActivity(intent);
    }

    private void onLoaded(BaseResult<NineIndexBean> result) {
        // A non-zero status or missing data counts as a failure and logs the server message.
        if (result.getStatus() != 0 || result.getData() == null) {
            onFailed(result.getMsg());
            return;
        }
        finishLoading();
        view.getErrorReloadLayout().setVisibility(View.GONE);
        indexBean = result.getData();
        // The adapters are created on the first success only; later loads reuse them, so the
        // navigation row and the pager are updated in place.
        if (navigationAdapter == null) {
            navigationAdapter = new NineNavigationAdapter(this);
            view.getNavigationRecycler().setLayoutManager(
                    new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            view.getNavigationRecycler().setAdapter(navigationAdapter);
        }
        navigationAdapter.setData(indexBean.getNavigation());
        if (view.getViewPager().getAdapter() == null) {
            pagerAdapter = new NineTabPagerAdapter(view.getChildManager(), indexBean.getTabs());
            view.getViewPager().setAdapter(pagerAdapter);
            view.getTabLayout().setViewPager(view.getViewPager());
        } else {
            // Makes every tab page be recreated, so each list reloads from page 1.
            pagerAdapter.setTabs(indexBean.getTabs());
            view.getTabLayout().notifyDataSetChanged();
        }
        if (pendingJump != null) {
            handleJump(pendingJump);
        }
    }

    private void onFailed(String message) {
        AppLog.error("IndexNinePresenter-loadData-->" + message);
        finishLoading();
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is installed again on every failure. Retry always uses the first-load type,
        // so the loading layout is shown.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    private void finishLoading() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }
}
