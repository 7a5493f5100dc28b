/*
 * The calls the search page offers DtkSearchPresenter: the host activity and intent, the keyword
 * box with its icon, the suggestion panel, and the hot, category and history tag sections with
 * their outer layouts.
 */
package com.solnodor.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页：搜索框、联想词列表、热搜词、搜索分类、搜索历史
 */
public interface SearchDtkView {
    Activity getHostActivity();

    /**
     * The intent that opened the page; the presenter reads the hot-search extra from it to set the
     * box's hint.
     */
    Intent getHostIntent();

    CleanableEditText getSearchKeywordEdit();

    LinearLayout getSearchTextBackground();

    LinearLayout getRightSearchIcon();

    TextView getSearchKeywordText();

    /**
     * Outer panel of the suggestion list; the presenter hides it when there is nothing to suggest
     * and after every search.
     */
    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();

    LinearLayout getHotListLayout();

    TagFlowLayout getHotFlowLayout();

    LinearLayout getCategoryListLayout();

    TagFlowLayout getCategoryFlowLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();
}
