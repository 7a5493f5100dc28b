/*
 * Shows the home page's pick list in a two-column staggered RecyclerView under a pull-to-refresh
 * layout, serving as the view side for HomePickPresenter. newInstance stores the page arguments;
 * initData reads them, sets up the list, marks the fragment prepared and calls lazyLoad, which
 * asks the presenter for data only when the fragment is both visible and prepared. The presenter
 * reaches the screen through the getters, which return this fragment's bound views or shared views
 * taken from IndexHomeNewFragment's static getters. Pull-to-refresh and push intents also route
 * back into the presenter, with the static pushJumpUrl shared between them.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solnodor.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.stat.route.helper.RouteStatHelper;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * @desc 首页中的 发现好券 界面
 */
public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, HomePickView {
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;//上下拉刷新的背景色
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;//偏移的布局
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;//最新
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//上下拉刷新

    //网络错误提示布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//无网络提示主布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//跳去网络设置界面
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载

    /**
     * Created in initData; lazyLoad reads it to find the last visible items, so it must exist
     * before lazyLoad finds an adapter on the list.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set in initPresenter; onNewIntent, lazyLoad, onRefresh and onDestroy all dereference it.
     */
    private HomePickPresenter presenter;
    /**
     * pageId stays null until the arguments are read, and onVisible uses that null to decide
     * whether to read them itself.
     */
    private String pageName, pageId;
    private int pageIndex;
    /**
     * lazyLoad sets all three flags to true; onVisible and onInvisible toggle isShowTop, and the
     * lifecycle log lines print isShowTop and isBuyTimerStarted.
     */
    private boolean isBuyTimerStarted = false, isShowTop = false, isDataRequested = false;
    private String fromStat = "", statPageKey = "";

    //发现/精选
    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;//找券的文字
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;//找券的指示线

    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;//精选的文字
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;//精选的指示线

    /**
     * Stores the four values under the keys that initData and onVisible read back; pageIndex is
     * stored as an int.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @desc 去网络设置界面
     */
    public void setupNetErrorListener() {
        // Dereferences the bound text view, so it has to run after binding; initData calls it as
        // its last step.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去设置网络
                NetSettingNavigator.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenter(this);
    }

    /**
     * @desc 配置推后新的intent  推送程序打开应用有
     */
    @Override
    public void onNewIntent(Intent intent) {
        AppLog.log("HomePickNewFragment----->" + intent);
        AppLog.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");

        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");


        AppLog.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType == null || intentBean == null) return;

        int jumpType = intentBean.getType();
        String jumpValue = intentBean.getUrl();
        AppLog.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
        AppLog.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);

        // The static url is set before handlePushJump runs, so presenter code reading pushJumpUrl
        // sees the new value; onRefresh later resets it to "".
        HomePickPresenter.pushJumpUrl = jumpValue;
        presenter.handlePushJump(jumpValue);
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, which holds when the fragment was built through
        // newInstance; page_index falls back to 1 only when the key is absent.
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = getArguments().getString("page_from_stat", "");
        // Route stats use a one-based page number, so pageIndex 0 is reported as "1".
        statPageKey = RouteStatHelper.buildRoute(false, fromStat, (pageIndex + 1) + "");
        // Any exception from the stat call is swallowed so that the list setup below still runs.
        try {
            RouteStatHelper.onEvent(getCurrentActivity().getApplicationContext(), "click", (pageIndex + 1) + "", fromStat, "normal", null);
        } catch (Exception e) {
        }
        recyclerNewsArrival.setHasFixedSize(true);
        // Two spans laid out vertically; lazyLoad sizes its position array as 2 to match this span
        // count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be true before lazyLoad, because lazyLoad does nothing unless both
        // isPrepared and isUserVisible are true.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setupNetErrorListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("IndexTodayNewsArrivalFragment_onResume" + "-" +
                "isShowTop" + "-" + "isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log("IndexTodayNewsArrivalFragment_onPause" + "-" +
                "isShowTop" + "-" + "isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class finishes destroying the fragment.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AppLog.log("IndexTodayNewsArrivalFragment_onVisible" + "-" + "isShowTop" + "-" + "isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
        // All work is skipped while activity is null, because the stat call below needs that
        // activity's application context.
        if (activity != null) {
            isShowTop = true;
            // pageId is null until initData has read the arguments, or when page_id was absent, so
            // the arguments are read here to supply values for the stats below.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                fromStat = getArguments().getString("page_from_stat", "");
                statPageKey = RouteStatHelper.buildRoute(false, fromStat, (pageIndex + 1) + "");
            }
            // Unlike the same call in initData, this one is not wrapped in a try, so an exception
            // here propagates.
            RouteStatHelper.onEvent(getCurrentActivity().getApplicationContext(), "click", (pageIndex + 1) + "", fromStat, "normal", null);
            //统计页面
            AnalyticsUtils.trackPage(getContext(), pageName);
            // The analytics event gets pageIndex as stored, while the route stats above get
            // pageIndex + 1.
            AnalyticsUtils.trackPageEvent(getContext(), pageIndex + "", "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible() {
        AppLog.log("IndexTodayNewsArrivalFragment_onInvisible" + "-" +
                "isShowTop" + "-" + "isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
        super.onInvisible();
        // The hidden-fragment branch below does no work, so clearing isShowTop is the only state
        // change here.
        isShowTop = false;
        if (isFragmentHidden) {
            if (activity != null) {

            }
        }
    }

    @Override
    protected void lazyLoad() {
        if (isUserVisible && isPrepared) {//即显示用户可见，又显示切换完成后
            presenter.syncScrollPosition(1);

            isBuyTimerStarted = true;
            isDataRequested = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {//当前存在数据时，
                int[] lastPositions = new int[2];
                // The method fills one slot per span, so index 1 is the second column's last
                // visible position.
                lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
                presenter.syncScrollPosition(lastPositions[1]);
            }
        }
    }

    /**
     * 当侧翻切换的时候 的回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager and item-click callbacks are all empty; the fragment takes no action on page or
     * item events.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Returns the base class's activity field, which can be null when no activity is set.
     */
    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    /**
     * This getter and the others below that call IndexHomeNewFragment pass through shared views
     * owned by that fragment's static state, so the presenter can reach them through this view.
     */
    @Override
    public View getBannerBackground() {
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public View getNorBackground() {
        return IndexHomeNewFragment.getNorBackground();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public View getHomePickBac() {
        return vHomePickBac;
    }

    /**
     * Returns the same RecyclerView as getRecyclerView.
     */
    @Override
    public View getNewsArrivalView() {
        return recyclerNewsArrival;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads IndexHomeNewFragment's static categoryOpened flag directly on each call.
     */
    @Override
    public boolean isCategoryOpened() {
        return IndexHomeNewFragment.categoryOpened;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtnBaseLayout() {
        return IndexHomeNewFragment.getFloatBtnBase();
    }

    @Override
    public LinearLayout getFloatNumBase() {
        return IndexHomeNewFragment.getFloatNumBase();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopBase() {
        return IndexHomeNewFragment.getFloatToTopBase();
    }

    @Override
    public RelativeLayout getTitleFindLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getTitleFindText() {
        return tv_home_title_find;
    }

    @Override
    public View getTitleFindLine() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getTitlePickedLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getTitlePickedText() {
        return tv_home_title_picked;
    }

    @Override
    public View getTitlePickedLine() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onRefresh() {//下拉刷新
        IndexHomeNewFragment.refreshHome();
        HomePickPresenter.pushJumpUrl = "";//清空推送跳转的值
        presenter.loadData();
        ((IndexActivity) getActivity()).refreshIndexData();
        ((IndexActivity) getActivity()).refreshIndexConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by super, so every @Bind id must exist in that view or
        // binding throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so any later use of them fails with a
        // NullPointerException.
        ButterKnife.unbind(this);
    }
}
