/*
 * Builds the home tab from server data. loadData asks for the search hot words and the tab list in
 * parallel. setTabs rebuilds the pager only when the tabs' ids, names or URLs change, and
 * HomePagerAdapter creates one pick, category or web page per tab, recording each in pages by
 * position. selectTab applies a tab selection, or keeps it until the tabs arrive if none have
 * loaded yet. The other requests fill the message dot and the float ad. All callbacks check
 * isViewGone before touching views, and refresh also runs when the login state changes.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.solnodor.shoppingguide.common.track.PageTrackHelper;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.solnodor.shoppingguide.page.index.home.HomePickNewFragment;
import com.solnodor.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.solnodor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solnodor.shoppingguide.page.index.home.IndexHomeView;
import com.solnodor.shoppingguide.page.index.home.bean.HomeTabBean;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：从服务器加载页签（精选、各分类、网页栏目）建立页面，搜索热词、消息红点、悬浮广告
 */
public class IndexHomePresenter {
    /**
     * Sent to the pages as their source and set as the current tracked page on resume.
     */
    private static final String FROM_STAT = "index_home";
    /**
     * 搜索热词，首页和分类页的搜索框使用
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The tabs behind the pager. It stays empty until the first successful load, and showError
     * uses that to decide whether to show the error panel.
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    /**
     * Filled by HomePagerAdapter.getItem and emptied whenever the tabs are rebuilt.
     */
    private final SparseArray<BaseFragment> pages = new SparseArray<>();
    /**
     * Passed to the search screen. If no hot word is assigned, it stays an empty bean.
     */
    private Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
    /**
     * A tab id asked for before any tabs loaded; setTabs selects it once tabs arrive.
     */
    private String pendingTabId;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
        // A login change runs refresh, which updates the sign-in state and the message dot.
        LoginStateUtil.observeLoginChange(view.getHostActivity(), view.getFragment(), this::refresh);
    }

    /**
     * Every request carries its route under key "r", plus whatever RequestParamsBuilder adds.
     */
    private Map<String, String> params(String route) {
        HashMap<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsBuilder.build(params, view.getHostActivity());
    }

    private boolean isViewGone() {
        // A null fragment view means the page's views are gone, so callbacks must not touch them.
        return view.getFragment().getView() == null;
    }

    /**
     * 加载搜索热词和页签；页签没有加载成功过时，失败显示网络错误
     */
    public void loadData() {
        disposables.add(ApiClient.create(ApiClient.BASE_URL).getHotWords(params("search/hot_words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Null data keeps the previous hot words and search text.
                    if (result.getData() != null && !isViewGone()) {
                        hotSearchList = result.getData();
                        showHotSearch();
                    }
                }, throwable -> AppLog.error("IndexHomePresenter-hotWords-->" + throwable)));
        // The tabs request is independent of the hot words; either one can finish first.
        disposables.add(ApiClient.create(ApiClient.BASE_URL).getHomeTabs(params("home/tabs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewGone()) {
                        return;
                    }
                    // A status other than 0 or null data is a failure. The existing pages stay,
                    // and the error panel shows only if no tabs ever loaded.
                    if (result.getStatus() != 0 || result.getData() == null) {
                        showError(result.getMsg());
                        return;
                    }
                    view.getErrorReloadBase().setVisibility(View.GONE);
                    setTabs(result.getData());
                }, throwable -> {
                    if (!isViewGone()) {
                        showError(String.valueOf(throwable));
                    }
                }));
    }

    private void showError(String message) {
        AppLog.error("IndexHomePresenter-tabs-->" + message);
        // Once tabs have loaded, a failed reload leaves the pager as it is and only logs.
        if (tabs.isEmpty()) {
            view.getErrorReloadBase().setVisibility(View.VISIBLE);
            view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
        }
    }

    /**
     * 搜索框显示最后一个 assign 为 1 的热词
     */
    private void showHotSearch() {
        // The bean is reset first, so a word assigned in an earlier load does not survive. If the
        // entries at index 1 and 3 both have assign 1, index 3 wins.
        hotSearch = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                hotSearch = hot;
            }
        }
        // If no assigned word has a name, the search box text stays as it was.
        if (!TextUtils.isEmpty(hotSearch.getName())) {
            view.getSearchRecommend().setText(hotSearch.getName());
        }
    }

    /**
     * 页签有变化时重建页面
     */
    private void setTabs(List<HomeTabBean> data) {
        // Identical keys skip the rebuild, so the pager and its pages survive a reload that
        // returns the same tabs. The type is not part of the key.
        if (tabKey(data).equals(tabKey(tabs))) {
            return;
        }
        tabs.clear();
        tabs.addAll(data);
        // Positions will point at new fragments, so the old position map is dropped before the new
        // adapter is set.
        pages.clear();
        view.getViewPager().setAdapter(new HomePagerAdapter(view.getFragment()));
        view.getTabLayout().notifyDataSetChanged();
        // A selection kept from before the tabs loaded is applied now.
        if (pendingTabId != null) {
            selectTab(pendingTabId);
        }
    }

    private static String tabKey(List<HomeTabBean> list) {
        // Each tab adds id, name, URL and '|', with null appended as "null". A tab with id "1",
        // name "A" and no URL gives "1Anull|".
        StringBuilder key = new StringBuilder();
        for (HomeTabBean tab : list) {
            key.append(tab.getId()).append(tab.getName()).append(tab.getUrl()).append('|');
        }
        return key.toString();
    }

    /**
     * 页签条跟随页面
     */
    public void initCategoryTab() {
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 登录后显示未读消息红点
     */
    public void initMsgPoint() {
        // The dot is hidden first, so it stays hidden when logged out and until the count arrives.
        view.getMsgPointView().setVisibility(View.GONE);
        if (!LoginStateUtil.isLogin(view.getHostActivity())) {
            return;
        }
        disposables.add(ApiClient.create(ApiClient.BASE_URL).getUnreadMsgCount(params("home/msg_unread"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewGone() && result.getData() != null) {
                        // The dot shows for any count above 0 and hides for 0. Null data leaves it
                        // hidden.
                        view.getMsgPointView().setVisibility(result.getData() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> AppLog.error("IndexHomePresenter-msg-->" + throwable)));
    }

    /**
     * 悬浮广告：显示服务器给的图片，点击打开广告页，可关闭
     */
    public void initAd() {
        disposables.add(ApiClient.create(ApiClient.BASE_URL).getHomeFloatAd(params("home/float_ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final Map<String, String> ad = result.getData();
                    // The ad shows only with a non-empty image; otherwise its views are left
                    // untouched.
                    if (isViewGone() || ad == null || TextUtils.isEmpty(ad.get("image"))) {
                        return;
                    }
                    view.getFloatBase().setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadRoundImage(ad.get("image"), view.getFloatContent(), 0);
                    view.getFloatCloseBase().setOnClickListener(v -> view.getFloatBase().setVisibility(View.GONE));
                    view.getFloatContent().setOnClickListener(v -> {
                        Intent intent = new Intent(view.getHostActivity(), WebViewAdActivity.class);
                        // The ad's "url" entry is passed as it is, even when it is missing.
                        intent.putExtra("intent_webview_address", ad.get("url"));
                        view.getHostActivity().startActivity(intent);
                    });
                }, throwable -> AppLog.error("IndexHomePresenter-ad-->" + throwable)));
    }

    /**
     * 页签重新可见：登录状态可能变了，登录后显示签到动图，并更新消息红点
     */
    public void refresh() {
        boolean login = LoginStateUtil.isLogin(view.getHostActivity());
        view.getSignBase().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(login ? View.GONE : View.VISIBLE);
        // The message dot is reloaded, which hides it again when logged out.
        initMsgPoint();
    }

    public void resume() {
        // The static flag lets other code know whether the home tab is in front; pause clears it.
        IndexHomeNewFragment.homeVisible = true;
        PageTrackHelper.setCurrentPage(FROM_STAT);
    }

    public void pause() {
        IndexHomeNewFragment.homeVisible = false;
    }

    /**
     * 选中 id 为 tabId 的页签；页签未加载时，加载后再选中
     */
    public void selectTab(String tabId) {
        // The first tab with a matching id is selected without animation, and any pending id is
        // dropped.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId().equals(tabId)) {
                pendingTabId = null;
                view.getViewPager().setCurrentItem(i, false);
                return;
            }
        }
        // An id is kept only while no tabs have loaded. If tabs exist but none match, the request
        // is dropped.
        pendingTabId = tabs.isEmpty() ? tabId : null;
    }

    /**
     * Returns null for a position whose page has not been created yet, or since the last rebuild.
     */
    public BaseFragment getPageFragment(int index) {
        return pages.get(index);
    }

    /**
     * 分类弹出面板：列出各页签
     */
    public void loadCategoryGrid() {
        // Names are listed in tab order, so grid position i matches pager position i.
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.item_index_home_category_grid, names));
    }

    public void toSearch() {
        Activity activity = view.getHostActivity();
        SearchNavigator.openSearch(activity, FROM_STAT, activity.getString(R.string.index_tab_home), hotSearch);
    }

    /**
     * 页签 i 的页面：精选、分类商品或网页栏目
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        HomePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Read at the time the page is created, so it reflects the tabs after the latest
            // rebuild.
            HomeTabBean tab = tabs.get(position);
            BaseFragment page;
            if (tab.getType() == HomeTabBean.TYPE_PICK) {
                page = HomePickNewFragment.newInstance(tab.getName(), tab.getId(), position, FROM_STAT);
            } else if (tab.getType() == HomeTabBean.TYPE_WEB) {
                page = HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), position);
            } else {
                // Any type other than pick or web lands here. The id must be numeric, or
                // Integer.parseInt throws NumberFormatException.
                page = HomeCategoryNewFragment.newInstance(tab.getName(), Integer.parseInt(tab.getId()), position, FROM_STAT);
            }
            // Each created page is recorded, so getPageFragment can return the page at that
            // position.
            pages.put(position, page);
            return page;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }
}
