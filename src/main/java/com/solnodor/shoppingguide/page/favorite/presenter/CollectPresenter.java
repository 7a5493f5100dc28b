package com.solnodor.shoppingguide.page.favorite.presenter;

/**
 * 收藏页 Presenter
 */
public interface CollectPresenter {
    /** 列表、管理栏和各按钮的设置 */
    void init();

    /**
     * 加载收藏：70002 首次加载（显示加载中），70001 刷新
     */
    void requestData(int type);
}
