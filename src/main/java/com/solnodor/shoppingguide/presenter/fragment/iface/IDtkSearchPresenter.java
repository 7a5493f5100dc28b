/*
 * The calls the search page makes on its presenter: set up the box and hot words, load categories
 * and history, and run a search.
 */
package com.solnodor.shoppingguide.presenter.fragment.iface;

import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索页
 */
public interface IDtkSearchPresenter {
    /** 设置搜索框（输入时显示联想词）并加载热搜词 */
    void loadSearchWords();

    void loadSearchCategories();

    void loadSearchHistory();

    /** 用该词搜索：记入搜索历史并显示搜索结果；空词不搜索 */
    void search(Goods_Search_Hot_New searchHot);
}
