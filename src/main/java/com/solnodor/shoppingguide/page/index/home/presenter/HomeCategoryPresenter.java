/*
 * Contract for the category goods page: the list, listeners, loading by type, and float-button
 * sync.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

/**
 * 首页分类商品页
 */
public interface HomeCategoryPresenter {
    /**
     * 下拉刷新
     */
    int LOAD_REFRESH = 70001;
    /**
     * 第一次加载或换了排序
     */
    int LOAD_FIRST = 70002;

    void updateScrollPosition(int position);

    void initList();

    void initListeners();

    /**
     * Takes LOAD_REFRESH or LOAD_FIRST; both reload from page 1, and only LOAD_FIRST scrolls back
     * to the top.
     */
    void loadData(int loadType);
}
