/*
 * Hosts a tab page built from a navigation RecyclerView, a tab strip and a view pager inside a
 * collapsing app bar with pull-to-refresh, and hands all data work to IndexNinePresenter. initView
 * inflates the layout and stores several views in static fields. initData then wires the tab
 * strip, the floating button views and the app-bar listener, and calls lazyLoad, which asks the
 * presenter to load only while the pager has no adapter. The presenter reaches the views through
 * the IndexNineView getters, refresh and push-driven jumps are forwarded to it, and onDestroyView
 * unbinds and nulls every static view field.
 */
package com.solnodor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    //标签页新样式导航栏父布局
    private LinearLayout topBaseLayout;
    //标签页新样式
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;
    /**
     * Static so other classes can reach the pull-to-refresh layout without a fragment reference.
     * It belongs to the latest inflated view and is null after onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    private IndexNinePresenter presenter;

    //APPBarAyoutLayout下滑标识
    public static int appBarOffset = 0;
    public static CoordinatorLayout coordinatorLayout;
    //标签页外层AppBarLayout布局
    public static AppBarLayout appBarLayout;

    //浮动标签按钮
    private static RelativeLayout floatBtnLayout;
    //浮动标签按钮"当前/总数"布局
    private static LinearLayout floatBtnNumLayout;
    //浮动标签按钮"回到顶部"布局
    private static LinearLayout floatBtnToTopLayout;
    //浮动标签按钮当前数量显示
    private static TextView floatBtnNumCurrent;
    //浮动标签按钮数量总数显示
    private static TextView floatBtnNumTotal;

    /**
     * Puts the given tag in the argument bundle under the key "tag", so the value travels with the
     * fragment's arguments rather than a constructor.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true for every key except Back, and only keyCode is consulted.
     */
    public static boolean isNotBackKey(final int keyCode, final KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * These static getters return whatever the current view set holds, which is null before
     * initData runs and after onDestroyView.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Opens the system network settings when the error view's text is tapped. It needs
     * tvNetErrorGoNetSetting bound, so it is called at the end of initData.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the generated unbind, which nulls the seven bound fields. The
        // static fields are cleared by hand below because unbind does not touch them, and leaving
        // them set would keep the destroyed layout reachable from the class.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatBtnToTopLayout = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Reports a page view to the analytics helper with an empty page name.
        AnalyticsUtils.trackPage(getContext(), "");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirstLoad) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only inflates the layout and looks up views. initData relies on swipeLayout and appBarLayout
     * being set here, so it must run afterwards.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        //获取状态栏高度
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        // setPadding replaces all four paddings, so the top becomes the status bar height and
        // left, right and bottom become 0.
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        //以状态栏高度作为顶部布局的paddingTop
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);

        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initData() {
        // The tab strip is inflated with indicatorBase as parent but not attached, then added by
        // hand, so it takes the container's layout params. tabLayout is then found inside that
        // container.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        // Both arguments are 14, so the two text sizes the tab layout accepts are equal. The
        // scroll offset of 5 is passed through unchanged.
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled, and only the offset listener below turns it on, once the app
        // bar reports it is fully expanded.
        swipeLayout.setRefreshEnabled(false);
        //获取浮动标签按钮相关控件
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        //AppBarLayout完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: an offset of 0 (expanded) enables pull-to-refresh, and an offset of
                // -120 (partly collapsed) disables it. A pull therefore only refreshes when the
                // header is fully shown.
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        //标签栏初始化完成
        isPrepared = true;

        lazyLoad();
        //绑定网络异常后跳转系统网络设置页面
        bindNetSettingClick();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * Holds the url of the page to open from the latest push intent, and whether that jump still
     * has to be handed to the presenter.
     */
    private String jumpUrl = "";
    private boolean jumpPending = false;

    /**
     * Acts only when the intent carries both a source type under INTENT_FROM_TYPE and an
     * IntentDataBean under intentBean. The bean's url goes to presenter.handleJump at once, and
     * the pending flag is cleared again. Intents missing either extra are only logged, and
     * presenter must already be created by initPresenter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        AppLog.debug("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        //获取跳转来源标识
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean dataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        AppLog.debug("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && dataBean != null) {
            jumpUrl = dataBean.getUrl();
            jumpPending = true;
            AppLog.debug("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (jumpPending) {
                //执行跳转
                presenter.handleJump(jumpUrl);
                //jumpPending重置
                jumpPending = false;
            }
        }
    }


    @Override
    protected void lazyLoad() {
        // A pager that already has an adapter counts as loaded, so later visibility changes do not
        // reload. The first load passes 70002 to the presenter, while a pull-to-refresh goes
        // through presenter.refreshData instead.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field kept by the base fragment.
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    /**
     * These getters hand the presenter the bound views, and they return null after onDestroyView.
     */
    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Refresh gestures reach here only while the app bar is fully expanded, because the offset
        // listener disables refresh otherwise.
        presenter.refreshData();
    }
}
