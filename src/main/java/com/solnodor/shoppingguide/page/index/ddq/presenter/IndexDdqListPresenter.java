/*
 * Contract for one round's goods page: set up the list, load it, and show the shared float button.
 */
package com.solnodor.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    /**
     * 当前页的悬浮按钮归本列表，position 为最后可见位置
     */
    void setCurrentPosition(int position);

    void initList();

    /**
     * @param type 70004 首次加载（显示加载中），70001 下拉刷新
     */
    void requestData(int type);
}
