/*
 * Drives the today-news home tab through TodayNewsView. It loads the title logo and hot word, the
 * category list that defines the pager's pages, and a floating ad. Each request runs on an IO
 * thread, and its result is handled on the main thread only while the fragment still has a view.
 * initTabs must run before loadData and loadPopGrid, since both use pagerAdapter. The category
 * list is a public static field read by the pager adapter; loadData replaces it and notifies,
 * which rebuilds every page. hotSearch is what toSearch hands to the search page.
 */
package com.solnodor.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.model.db.Today_Classify;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.solnodor.shoppingguide.page.index.home.HomePickNewFragment;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.solnodor.shoppingguide.ui.index.home.TodayNewsView;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 今日要闻：标题（logo、搜索热词），页面为精选加每个今日分类一页，分类弹出面板，悬浮广告
 */
public class TodayNewsPresenter {
    /**
     * Source tag passed to SearchNavigator and to every page fragment.
     */
    private static final String FROM_STAT = "index_today";
    /**
     * 今日分类，页面 i+1 为第 i 个分类
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final TodayNewsView view;
    /**
     * Starts as an empty object, so toSearch has a non-null word even before the title loads.
     */
    private Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
    private TodayPagerAdapter pagerAdapter;

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    /**
     * Every request names its route in "r", then RequestParamsBuilder completes the parameters
     * with the host activity.
     */
    private Map<String, String> params(String route) {
        HashMap<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsBuilder.build(params, view.getHostActivity());
    }

    private boolean isViewGone() {
        // getView() is null after the fragment's view is destroyed, so late results skip all view
        // work.
        return view.getFragment().getView() == null;
    }

    /**
     * 标题：服务器给的 logo 和搜索热词
     */
    public void initTitle() {
        ApiClient.create(ApiClient.BASE_URL).getTodayTitle(params("today/title"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Map<String, String> title = result.getData();
                    if (isViewGone() || title == null) {
                        return;
                    }
                    // The logo layout is only ever made visible here; an empty logo leaves it as
                    // the layout set it.
                    if (!TextUtils.isEmpty(title.get("logo"))) {
                        view.getTitleLogoLayout().setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadRoundImage(title.get("logo"), (SuperDraweeView) view.getTitleLogoImage(), 0);
                    }
                    // Without a hot word, hotSearch keeps its earlier value, so the last word
                    // received stays in use.
                    if (!TextUtils.isEmpty(title.get("hot_word"))) {
                        hotSearch = new Goods_Search_Hot_New();
                        hotSearch.setName(title.get("hot_word"));
                        hotSearch.setDescribe(title.get("hot_word_describe"));
                        view.getHotSearchDescText().setText(hotSearch.getName());
                    }
                }, throwable -> AppLog.error("TodayNewsPresenter-title-->" + throwable));
    }

    /**
     * 加载今日分类并重建页面；失败显示错误面板，点击重新加载
     */
    public void loadData() {
        ApiClient.create(ApiClient.BASE_URL).getTodayClassify(params("today/classify"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewGone()) {
                        return;
                    }
                    // A non-zero status or null data shows the error panel and keeps the previous
                    // categories and pages.
                    if (result.getStatus() != 0 || result.getData() == null) {
                        showError(result.getMsg());
                        return;
                    }
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    todayClassifyList = result.getData();
                    // getItemPosition returns POSITION_NONE, so this recreates every page. The tab
                    // strip is notified separately so that its titles are redrawn from the new
                    // list.
                    pagerAdapter.notifyDataSetChanged();
                    view.getTabLayout().notifyDataSetChanged();
                }, throwable -> {
                    if (!isViewGone()) {
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showError(String message) {
        AppLog.error("TodayNewsPresenter-classify-->" + message);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Retry goes through the static IndexTodayNewsFragment.reloadData, not back into this
        // presenter directly.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> IndexTodayNewsFragment.reloadData());
    }

    /**
     * 页面和跟随它的页签条
     */
    public void initTabs() {
        // The pages are children of the tab fragment, so they are managed by its lifecycle rather
        // than the activity's.
        pagerAdapter = new TodayPagerAdapter(view.getFragment());
        view.getViewPager().setAdapter(pagerAdapter);
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 悬浮广告（与首页相同）：显示图片，点击打开广告页，可关闭
     */
    public void loadFloatAd() {
        ApiClient.create(ApiClient.BASE_URL).getHomeFloatAd(params("home/float_ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final Map<String, String> ad = result.getData();
                    // An ad without an image is skipped; the url is not checked before being
                    // passed on.
                    if (isViewGone() || ad == null || TextUtils.isEmpty(ad.get("image"))) {
                        return;
                    }
                    view.getDragFloatView().setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadRoundImage(ad.get("image"), (SuperDraweeView) view.getFloatContentImage(), 0);
                    // Closing only hides the floating view; a later loadFloatAd with an image
                    // shows it again.
                    view.getFloatCloseLayout().setOnClickListener(v -> view.getDragFloatView().setVisibility(View.GONE));
                    view.getFloatContentImage().setOnClickListener(v -> {
                        Intent intent = new Intent(view.getHostActivity(), WebViewAdActivity.class);
                        intent.putExtra("intent_webview_address", ad.get("url"));
                        view.getHostActivity().startActivity(intent);
                    });
                }, throwable -> AppLog.error("TodayNewsPresenter-ad-->" + throwable));
    }

    /**
     * 分类弹出面板：位置 i 为页面 i 的标题
     */
    public void loadPopGrid() {
        // Titles come from the adapter, so grid position i always matches page i. For example,
        // with three categories the grid holds four titles: the pick page, then the three category
        // names.
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            titles.add(pagerAdapter.getPageTitle(i));
        }
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_pop_grid, titles));
    }

    public void toSearch() {
        Activity activity = view.getHostActivity();
        SearchNavigator.openSearch(activity, FROM_STAT, activity.getString(R.string.index_tab_today), hotSearch);
    }

    /**
     * 页面 0 为精选，页面 i+1 为 todayClassifyList 第 i 个分类的商品
     */
    private class TodayPagerAdapter extends FragmentStatePagerAdapter {
        TodayPagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The pick page gets the id "0" and position 0; category pages get their cid and
                // their own position.
                return HomePickNewFragment.newInstance(getPageTitle(0).toString(), "0", 0, FROM_STAT);
            }
            // Page 1 maps to the category at index 0, because page 0 is the pick page.
            Today_Classify classify = todayClassifyList.get(position - 1);
            return HomeCategoryNewFragment.newInstance(classify.getName(), classify.getCid(), position, FROM_STAT);
        }

        @Override
        public int getCount() {
            // With an empty category list the pager still has one page, the pick page.
            return todayClassifyList.size() + 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every existing page is stale, so notifyDataSetChanged recreates
            // them all instead of keeping fragments built for the old categories.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? view.getHostActivity().getString(R.string.today_pick)
                    : todayClassifyList.get(position - 1).getName();
        }
    }
}
