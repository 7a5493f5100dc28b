/*
 * Contract for loading the rounds and building one pager page per round.
 */
package com.solnodor.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    /**
     * 加载场次，每场一个指示项和一页商品列表
     */
    void initPager();
}
