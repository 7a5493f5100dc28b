/*
 * Hosts the search page and the results page as two fragments stacked in one container, and
 * switches between them by hiding one and showing the other. The search presenter calls showResult
 * after a search, and back from the results page returns to the search page. When started from a
 * category, onPostCreate searches the category name at once, and back then finishes the activity.
 */
package com.solnodor.shoppingguide.ui.activity;

import android.os.Bundle;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.solnodor.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;

/**
 * 搜索页（SearchNavigator 打开）：先显示搜索页 DtkSearchFragment，搜索后显示结果页 AllSearchFragment；返回键从结果页回到搜索页。
 * 从分类打开时直接显示分类名的搜索结果，返回键回到分类
 */
public class SearchActivity extends BaseActivity {
    private DtkSearchFragment searchFragment;
    private AllSearchFragment resultFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // pageTag is read before the fragments are created, because both fragments receive it.
        pageTag = mIntent.getStringExtra(SearchNavigator.INTENT_PAGE_NAME);
        AnalyticsUtils.trackPageEvent(this, mIntent.getStringExtra(SearchNavigator.INTENT_FROM), "search", pageTag, "");
        searchFragment = DtkSearchFragment.newInstance(pageTag);
        resultFragment = AllSearchFragment.newInstance(pageTag);
        // Both fragments are added in one commitNow, with the results page hidden, so both exist
        // at once for onPostCreate and showResult.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_search_content, searchFragment)
                .add(R.id.frame_search_content, resultFragment)
                .hide(resultFragment)
                .commitNow();
    }

    /** 从分类打开时，控件建立后直接搜索分类名 */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isCategoryStart()) {
            // Runs after initView has created both fragments, so searchFragment is ready to take
            // the category name.
            search(((Goods_Search_Hot_New) mIntent.getSerializableExtra(SearchNavigator.INTENT_HOT_SEARCH)).getName());
        }
    }

    private boolean isCategoryStart() {
        return SearchNavigator.FROM_CATEGORY_START.equals(mIntent.getStringExtra(SearchNavigator.INTENT_FROM));
    }

    /** 显示该词的搜索结果 */
    public void showResult(String keyword) {
        // commitNow switches the visibility at once, before the results fragment is given its
        // keyword.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).show(resultFragment).commitNow();
        resultFragment.setKeyword(keyword);
    }

    /** 回到搜索页 */
    public void showSearch() {
        getSupportFragmentManager().beginTransaction().hide(resultFragment).show(searchFragment).commitNow();
    }

    /** 在搜索页用该词搜索 */
    public void search(String keyword) {
        searchFragment.setKeyword(keyword);
    }

    @Override
    public void onBackPressed() {
        // Back only moves from results to the search page when the activity was not started from a
        // category; otherwise it leaves the activity.
        if (!resultFragment.isHidden() && !isCategoryStart()) {
            showSearch();
        } else {
            super.onBackPressed();
        }
    }
}
