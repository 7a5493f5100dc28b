/*
 * Starts SearchActivity with the caller's origin tag, page name and hot-search entry packed as
 * extras under the public keys. The category tests read the hot word and the page name back from
 * the started intent by these same constants.
 */
package com.solnodor.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;

/**
 * 打开搜索页
 */
public class SearchNavigator {
    public static final String INTENT_FROM = "intent_search_from";
    public static final String INTENT_PAGE_NAME = "intent_page_name";
    public static final String INTENT_HOT_SEARCH = "intent_hot_search";
    /**
     * 从分类打开：直接显示热词（分类名）的搜索结果，返回回到分类
     */
    public static final String FROM_CATEGORY_START = "intent_search_from_category_start";

    public static void openSearch(Activity activity, String from, String pageName, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(INTENT_FROM, from);
        intent.putExtra(INTENT_PAGE_NAME, pageName);
        intent.putExtra(INTENT_HOT_SEARCH, hotSearch);
        activity.startActivity(intent);
    }
}
