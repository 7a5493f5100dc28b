package com.solnodor.shoppingguide.presenter.fragment.iface;

import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 关键词搜索结果页
 */
public interface IAllSearchPresenter {
    /** 准备标题栏与结果列表 */
    void loadData();

    /** 显示标题含该词的商品 */
    void search(Goods_Search_Hot_New searchHot);

    /** 用剪切板中的词搜索（同搜索页的搜索，记入历史） */
    void searchClipboardKeyword(Goods_Search_Hot_New searchHot);
}
