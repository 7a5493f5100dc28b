/*
 * Runs the home page's today tab: a title bar with a search entry, category pages in a ViewPager
 * under a custom tab strip, a drop-down category grid opened by a rotating arrow, error and reload
 * views, a draggable floating ad and a transparent web view. inflateView stores views in static
 * fields and initPresenter creates a static TodayNewsPresenter. initView dereferences both, so it
 * depends on them having run, and then has the presenter load the title, data, tabs and floating
 * ad. The presenter reads views back through the TodayNewsView getters. Static helpers such as
 * refreshTodayData, jumpToPushedPage and handleBackKey let other classes drive whichever views
 * were inflated last.
 */
package com.solnodor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.cache.prefs.TodayCidStore;
import com.solnodor.shoppingguide.model.db.Today_Classify;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.solnodor.shoppingguide.ui.widget.DragFloatView;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.ui.widget.XWebView;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页今日要闻fragment
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {

    /**
     * Views and the presenter are static so the static helpers below can reach them without an
     * instance. inflateView and initPresenter fill them, and a later fragment's views
     * replace an earlier one's.
     */
    public static boolean pushPending = false;
    private static LinearLayout popLayout, floatToTopLayout, titleTodayNewLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static View cutLine;
    private static ImageView deployImage;
    private static MyGridView deployGrid;
    /**
     * Public so other classes can page it; jumpToPushedPage and showPage move it with smooth
     * scrolling.
     */
    public static HackyViewPager viewPager;
    private static TextView chosenTypeText, currentNumText, totalNumText;
    private static TodayNewsPresenter presenter;
    /**
     * togglePop calls deployAnim.reset() before replacing it. The deploy button's click handler
     * loads an animation before its first toggle, and the close path runs only while popLayout is
     * shown.
     */
    private static Animation deployAnim, popAnim, layoutDismissAnim;
    //弹窗的状态
    private static int popState;
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;//今日要闻中热搜关键词显示文字
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;//展开分类按钮父容器
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;//浮动广告view
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//关闭浮动广告view
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;//浮动广告的内容view
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * Set in initView from the custom tab layout added to tab; null until then.
     */
    private CustomTabLayout tabLayout;
    /**
     * Found in inflateView; a tap on it closes the category pop, and the end of the close
     * animation sets it clickable.
     */
    private static View popCloseView;
    /**
     * onVisible passes true and onInvisible passes false; both skip the call when no callback is
     * set.
     */
    private IndexTodayNewsFragment.VisibilityCallback visibilityCallback;

    /**
     * These static getters return whatever the most recent inflateView found, and null before any
     * fragment of this class has inflated.
     */
    public static View getCutLine(){
        return cutLine;
    }



    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 刷新数据
     */
    public static void refreshTodayData() {
        // Needs a presenter from an earlier initPresenter, since the static field is dereferenced
        // directly.
        presenter.loadData();
    }

    /**
     * 重新加载数据
     */
    public static void reloadData() {
        // Reruns the title, data and tab setup that initView starts with, without loadFloatAd.
        presenter.initTitle();
        presenter.loadData();
        presenter.loadData();
        presenter.initTabs();
    }

    /**
     * 跳转到推送指定的页面
     */
    public static void jumpToPushedPage() {
        // Recomputed on every call, so a stale true is cleared when the views are not inflated or
        // the activity was not opened from a push.
        pushPending = (popLayout != null) && IndexActivity.isFromPush;
        if (pushPending) {
            togglePop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            AppLog.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Page 0 comes before the categories, so category i maps to page i + 1; a stored cid
            // equal to the third entry's cid (i = 2) sends the pager to page 3. With no match or
            // an empty list the page stays 0, and when several entries share the cid the last one
            // wins.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = TodayCidStore.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Prefixing "" turns the cid into a String so it can be compared with the
                    // stored value.
                    if (("" + todayClassifyList.get(i).getCid()).equals(currentCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            AppLog.log("push-currentPage-->" + currentPage);
            // Cleared before the pager moves, so a later call does nothing until another push sets
            // it.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop first, then uses the grid position as the page index with no offset.
     */
    private void showPage(int page) {
        togglePop(false);
        viewPager.setCurrentItem(page, true);
    }

    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Starts true, so any key other than back is reported as handled. Back closes an open pop
        // and returns true, or returns false when the pop is hidden; popLayout must already be
        // inflated.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (popLayout.isShown()) {
                togglePop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    private void initPopGrid() {
        // Runs every time the pop is opened, so the grid is refilled and its click listener
        // replaced on each opening.
        presenter.loadPopGrid();

        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(position);
                // The floating buttons stay hidden after a category is picked, as they are while
                // the pop is open.
                floatBtnLayout.setVisibility(View.GONE);
            }
        });

    }

    private void onSearchClick() {
        // The event is logged before the pop closes and the presenter is asked for the search
        // page.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        togglePop(false);
        //跳转到搜索页面
        presenter.toSearch();
    }

    /**
     * 实例化
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag is kept in the arguments bundle under key "tag", which the framework restores
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 控制分类展开栏
     */
    private static void togglePop(boolean isDeploy) {
        // Opening and closing both need activity and the static views, so this only works after
        // inflateView has run.
        if (isDeploy) {
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(deployAnim);
            // popState is set to 1 on this path and to 0 on close; the deploy button reads it to
            // choose between opening and closing.
            popLayout.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            //改变状态
            popState = 1;
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            // Closing only acts while popLayout is shown; otherwise nothing runs and popState
            // keeps its value.
            if (popLayout.isShown()) {
                deployAnim.reset();
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(deployAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(popAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener goes on popAnim after startAnimation. popLayout stays visible until
                // the grid's dismiss animation ends, while popState drops to 0 at once.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        popLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                //改变状态
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityCallback != null)
            visibilityCallback.onVisibilityChange(false);
        // The page end is reported only once BaseFragment's isPrepared is set.
        if (isPrepared) {
            StatAgent.onPageEnd();
            AppLog.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        //初始化custom indicator
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        final CustomTabLayout customIndicator = tab.findViewById(R.id.custom_smart_text_tab);

        //设置字体
        customIndicator.setTabTextSize(13.0F, 13.0F);
        this.tabLayout = customIndicator;


        // Presenter work starts in this order: title, data, tabs, then the floating ad.
        presenter.initTitle();
        presenter.loadData();
        presenter.initTabs();
        presenter.loadFloatAd();

        linearTitleTodayRec.setOnClickListener(this);


        //设置分类按钮的状态
        popState = 0;

        //隐藏分类展开
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });
        //隐藏分类展开
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });

        // A tap loads the opening rotation and attaches it with setAnimation rather than starting
        // it, which gives togglePop a non-null deployAnim to reset. With popState 0 the tap builds
        // the grid and opens the pop; with 1 it closes the pop and makes the pager non-focusable.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployAnim);
                if (popState == 0) {
                    //实例化分类展开grid
                    initPopGrid();
                    //显示分类展开
                    togglePop(true);
                } else if (popState == 1) {
                    //隐藏分类展开
                    togglePop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Transparent so the layout behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);//WebView设置背景透明
        // The chrome client keeps a reference to this fragment.
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsFragmentWebChromeClient(this));
    }

    @Override
    public void initPresenter() {
        // Stored in a static field, so a later fragment's call replaces the presenter that the
        // static helpers use.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding runs after super.onCreateView so it can search the returned root.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        AppLog.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName()+"_首页");
        //调用接口传参
        AppLog.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityCallback != null)
            visibilityCallback.onVisibilityChange(true);
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {
        // Every lookup overwrites a static field, so these views belong to the most recently
        // inflated fragment.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        popLayout = rootView.findViewById(R.id.layout_today_pop);
        deployImage = rootView.findViewById(R.id.img_today_deploy);
        deployGrid = rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = rootView.findViewById(R.id.linear_title_today_new);
        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the @Bind fields. The stored cid is then reset to "-1" and pushPending
        // is cleared, so a pending push jump does not carry into a new view.
        ButterKnife.unbind(this);
        TodayCidStore.setCid(activity.getApplicationContext(), "-1");
        pushPending = false;
        AppLog.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * 定义grid布局分类的GridView
     */
    @Override
    public MyGridView getDeployGrid() {
        return deployGrid;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onClick(View v) {
        // Only the search entry's id is handled; clicks from other views fall through.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClick();
                break;
        }
    }


    public interface VisibilityCallback {
        /**
         * 对fragment进行传值，显示隐藏
         */
        void onVisibilityChange(boolean isVisible);
    }
}
