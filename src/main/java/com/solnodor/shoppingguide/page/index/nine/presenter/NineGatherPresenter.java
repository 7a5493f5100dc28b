/*
 * Implemented by NineGatherPresenterImpl; call initList before loadData.
 */
package com.solnodor.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 商品列表：initList 设置列表，loadData(70002) 首次加载，loadData(70001) 刷新
 */
public interface NineGatherPresenter {

    void initList();

    void loadData(int type);

}
