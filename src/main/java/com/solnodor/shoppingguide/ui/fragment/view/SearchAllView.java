/*
 * The calls the results page offers its presenter: the host activity, the title bar's keyword box
 * with its background and search icon, and a text view for the keyword.
 */
package com.solnodor.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnodor.shoppingguide.ui.widget.CleanableEditText;

/**
 * 关键词搜索结果页：标题栏显示搜索词
 */
public interface SearchAllView {
    Activity getHostActivity();

    CleanableEditText getSearchKeywordEdit();

    LinearLayout getSearchTextBackground();

    LinearLayout getRightSearchIcon();

    TextView getSearchKeywordText();
}
