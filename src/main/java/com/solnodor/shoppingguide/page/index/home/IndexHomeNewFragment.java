/*
 * Builds and runs a screen with a search bar, sign-in and message buttons, a ViewPager of pages
 * with a tab strip, a pop-up category grid and floating buttons. initView inflates the layout and
 * keeps many views in static fields; onCreateView binds the annotated fields and sets the floating
 * base margin; initData wires the clicks and calls the load and setup methods of the presenter
 * made in initPresenter. Static getters, refreshHome and handleBackKey let other classes reach
 * these views without an instance, so they see whatever the latest initView and initPresenter left
 * behind. categoryPanelState and categoryOpened track the pop-up panel, which toggleCategoryPanel
 * opens and closes together with an overlay layer.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.common.track.PageTrackHelper;
import com.solnodor.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solnodor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.page.personal.msg.MessageActivity;
import com.solnodor.shoppingguide.page.point.SignInActivity;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.stat.route.helper.RouteStatHelper;
import com.solnodor.shoppingguide.util.stat.route.helper.StatRouteBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    public static View bannerBackground;
    public static View norBackground;
    public static View norBackground1;
    public static View norBackground2;
    /**
     * Shared presenter, replaced each time initPresenter runs; refreshHome and the other static
     * paths use whichever instance was created last and need initPresenter to have run first.
     */
    private static IndexHomePresenter presenter;
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;

    private static View snapTopLine;
    private static View snapBottomLine;

    private static LinearLayout strategyBase;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    public static HackyViewPager viewPager;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickImage;
    public static LinearLayout floatBase;
    public static LinearLayout pickFixationBase2;
    static LinearLayout dragFloatView;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Looked up in initView and handed out through static getters; within this class only
     * floatBtnBase is changed, hidden while the category panel is open or after a category is
     * picked.
     */
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumBase;
    private static LinearLayout floatToTopBase;
    private static RelativeLayout floatBtnBase;
    //标记分类弹出面板状态，0--关闭，1--开启
    private static int categoryPanelState;
    /**
     * Cleared in onDestroyView; no code in this class sets it to true.
     */
    public static boolean homeVisible = false;
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;
    /**
     * Notified with true from onVisible and false from onInvisible, and only when non-null.
     */
    private VisibilityListener visibilityListener;
    /**
     * Mirrors the last open or close request made through toggleCategoryPanel, whereas
     * categoryPanelState only drops to 0 when a close finds the panel actually shown.
     */
    public static boolean categoryOpened = false;
    /**
     * Reloaded on every toggle; the close path attaches its end listener to the fresh instance.
     */
    private static Animation categoryAnimation;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base-class field; inflating with attachToRoot false leaves adding it to
        // container to the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        //状态栏适配
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // Pads the top bar by the status bar height so its content starts below the status bar;
        // with a 72 px status bar the top padding becomes 72 px and the other sides stay 0.
        int statusHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusHeight, 0, 0);

        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        //设置默认背景透明度
        setBackground1Alpha(0);
        // Both alpha calls have to come after the lookups above, since they use norBackground1/2
        // and pickFixationBase3/4; value 0 hides both overlay layers at start.
        setBackground2Alpha(0);
        //主界面吸顶标签
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        //分类弹出面板相关
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        //viewpager相关
        viewPager = rootView.findViewById(R.id.viewpager);
        //精选已收起提示
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickImage = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        //悬浮按钮相关
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = rootView.findViewById(R.id.relative_float_btn);
        //广告悬浮按钮
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Left empty: data is requested in initData and refreshed in onVisible instead.
     */
    @Override
    protected void lazyLoad() {
    }


    /**
     * These static getters return what the latest initView stored, or null before any initView has
     * run.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * Stores tag in the arguments bundle under "tag", which Android keeps when it re-creates the
     * fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyView() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * Reloads the screen through the static presenter; this needs initPresenter to have run first.
     */
    public static void refreshHome() {
        presenter.loadData();
    }

    /**
     * Lets the host route key presses here: a back key while the category panel is on screen
     * closes it and reports the key as handled, and a back key with the panel hidden returns false
     * so the host can handle it.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                toggleCategoryPanel(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * 切换分类弹出面板
     *
     * @param open
     */
    private static void toggleCategoryPanel(boolean open) {
        categoryOpened = open;
        if (categoryOpened) {
            setBackground2Alpha(1);
            categoryPickImage.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // activity is read from a static method, so it must be a static field of the base
            // class.
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPanelState = 1;
            // While the panel is open, the floating button base is made invisible but still takes
            // its space, and the drag ad is removed from layout.
            floatBtnBase.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            // The icon is reset on every close, but the rest runs only when the panel is on
            // screen, so closing an already closed panel changes nothing else and leaves
            // categoryPanelState as it was.
            categoryPickImage.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setBackground2Alpha(0);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The pop-up base is hidden only when the dismiss animation ends, so the
                        // grid stays visible while it animates out.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // State returns to 0 at once, before the animation ends, so a tap on the open
                // button during the dismiss starts a new open.
                categoryPanelState = 0;
            }
        }
    }

    /**
     * 设置背景1透明度
     *
     * @param alpha
     */
    private static void setBackground1Alpha(float alpha) {
        // Value 1 shows layer 1 and its pick-fixation row, 0 hides them, and anything in between
        // only changes alpha, e.g. 0.5 leaves visibility as it was and makes both half
        // transparent. Any exception, such as the views not yet being looked up, is swallowed.
        try {
            if (alpha == 1) {
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBackground1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 设置背景2透明度
     *
     * @param alpha
     */
    private static void setBackground2Alpha(float alpha) {
        // Works like setBackground1Alpha on layer 2 and pickFixationBase4; the category panel
        // drives it, setting 1 on open and 0 on close.
        try {
            if (alpha == 1) {
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackground2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Runs after the views exist: the tab strip is inflated into frame_index_home_tab_base and
     * looked up before the presenter calls, so getTabLayout is non-null when the presenter runs,
     * and the presenter must already exist from initPresenter.
     */
    @Override
    protected void initData() {
        //精选吸顶
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));
        //设置分类tab
        presenter.loadData();
        presenter.initCategoryTab();
        //初始化消息红点
        presenter.initMsgPoint();
        //初始化广告位
        presenter.initAd();

        //搜索点击
        linear_index_home_search_base.setOnClickListener(this);
        //签到点击
        relative_index_home_sign_base.setOnClickListener(this);
        //消息点击
        linear_index_home_msg_base.setOnClickListener(this);

        //分类面板
        categoryPickImage.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts closed, matching the icon set just before.
        categoryPanelState = 0;
        // Both the close view and the panel backdrop close the panel on tap.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPanel(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPanel(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPanelState == 0) {
                    // initCategoryGrid runs before opening so the item listener is in place when
                    // the grid appears; it is set again on every open.
                    initCategoryGrid();
                    toggleCategoryPanel(true);
                } else if (categoryPanelState == 1) {
                    toggleCategoryPanel(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 keeps the label white and hides layer 1; any other page, e.g. position 2,
                // switches the label to color_white_70 and shows layer 1 fully.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBackground1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBackground1Alpha(1);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //“精选”点击事件
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before selecting page 0, which also
                // closes the category panel.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setNetSettingClick();
    }

    /**
     * 网络错误去设置界面
     */
    public void setNetSettingClick() {
        // Hands the tap on the error panel's settings link to NetSettingNavigator with the host
        // activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.openNetSetting(getActivity());
            }
        });
    }

    /**
     * Each time the fragment becomes visible it records a page view with an empty name, refreshes
     * and resumes the presenter while ignoring any exception from them, then tells the listener.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsUtils.trackPage(getContext(), "");
        try {
            presenter.refresh();
            presenter.resume();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * The listener hears false before the presenter pauses; a presenter exception is ignored as in
     * onVisible, and isPrepared, a base-class flag, only gates the debug log.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pause();
        } catch (Exception e) {
        }
        if (isPrepared) {
            AppLog.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * ButterKnife.bind needs the view returned by the base onCreateView, so it runs after super;
     * floatBase is looked up from the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        //悬浮窗
        floatBase = view.findViewById(R.id.linear_float_base);
        // Gives floatBase a 10 dp right margin: existing margin params are changed in place
        // keeping their other margins, other params are copied into new margin params with left,
        // top and bottom at 0, and missing params fall back to wrap_content on both axes.
        ViewGroup.LayoutParams floatBaseLp = floatBase.getLayoutParams();
        if (floatBaseLp == null) {
            floatBaseLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams mlp = null;
        if (floatBaseLp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) floatBaseLp;
            mlp.rightMargin = DensityUtil.dp2px(10.0);
        } else {
            mlp = new ViewGroup.MarginLayoutParams(floatBaseLp);
            mlp.setMargins(0, 0, DensityUtil.dp2px(10.0), 0);
        }
        floatBase.setLayoutParams(mlp);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the @Bind fields; the static view fields keep pointing at this
        // destroyed view until another initView replaces them.
        ButterKnife.unbind(this);
        PageTrackHelper.setCurrentPage("-1");
        homeVisible = false;
    }

    @Override
    public void initPresenter() {
        // Each call replaces the shared static presenter with one wired to this instance as its
        // IndexHomeView.
        presenter = new IndexHomePresenter(IndexHomeNewFragment.this);
    }

    /**
     * 跳转到首页，页签
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Acts only when the intent carries an INTENT_FROM_TYPE extra and an IntentDataBean under
        // "intentBean"; other bean types are ignored.
        AppLog.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        AppLog.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null) {
            if (intentBean != null) {
                int activityIntentType = intentBean.getType();
                // Type 6 treats the bean url as a tab id: the panel is closed only when a root
                // view exists, then the presenter selects that tab.
                if (activityIntentType == 6) {
                    String tab_id = intentBean.getUrl();
                    if (rootView != null) {
                        toggleCategoryPanel(false);
                    }
                    presenter.selectTab(tab_id);
                } else if (activityIntentType == 13) {
                    if (presenter.getPageFragment(0) == null) {//页面未建立时，精选页加载后再跳转
                        // The url is parked in HomePickPresenter.pushJumpUrl and the method
                        // returns, so the page 0 fragment is not touched while it does not exist.
                        HomePickPresenter.pushJumpUrl = intentBean.getUrl();
                        return;
                    }
                    viewPager.setCurrentItem(0, false);
                    presenter.getPageFragment(0).onNewIntent(intent);
                }
            }
        }
    }

    /**
     * 选中相应页面
     *
     * @param selectIndex
     */
    private void selectPage(int selectIndex) {
        // Closes the category panel first, then moves the pager with smooth scrolling.
        toggleCategoryPanel(false);
        viewPager.setCurrentItem(selectIndex, true);
    }

    /**
     * 初始化分类Grid
     */
    private void initCategoryGrid() {
        // Each grid position is used directly as a pager page index, e.g. tapping the third cell
        // (position 2) selects page 2, so the grid order must match the pager order; the floating
        // button base is hidden after the jump.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtnBase.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Dispatches the three header taps by view id; a view with any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
        }
    }

    /**
     * 搜索
     */
    private void onSearchClick() {
        // Closes the panel before handing off to the presenter's search flow.
        toggleCategoryPanel(false);
        presenter.toSearch();
    }

    /**
     * 消息点击
     */
    private void onMsgClick() {
        // Records a click event, then opens messages with the built route in an IntentDataBean
        // under "intentBean" when logged in, otherwise opens the login screen without the route.
        toggleCategoryPanel(false);
        StatRouteBuilder mStatRouteBuilder = new StatRouteBuilder();
        mStatRouteBuilder.setEventType("click");
        mStatRouteBuilder.setEventName("");
        mStatRouteBuilder.setEventPage("");
        mStatRouteBuilder.setEventMode("normal");
        RouteStatHelper.onEvent(getActivity().getApplicationContext(), mStatRouteBuilder.getEventType(), mStatRouteBuilder.getEventName(), mStatRouteBuilder.getEventPage(), mStatRouteBuilder.getEventMode(), mStatRouteBuilder.getEventExtra());
        String eventRoute = RouteStatHelper.buildRoute(false, mStatRouteBuilder.getEventPage(), mStatRouteBuilder.getEventName());
        if (LoginStateUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 签到点击
     */
    private void onSignClick() {
        // Same event logging as onMsgClick; logged-in users go to sign-in, others to login.
        toggleCategoryPanel(false);
        StatRouteBuilder mStatRouteBuilder = new StatRouteBuilder();
        mStatRouteBuilder.setEventType("click");
        mStatRouteBuilder.setEventName("");
        mStatRouteBuilder.setEventPage("");
        mStatRouteBuilder.setEventMode("normal");
        RouteStatHelper.onEvent(getActivity().getApplicationContext(), mStatRouteBuilder.getEventType(), mStatRouteBuilder.getEventName(), mStatRouteBuilder.getEventPage(), mStatRouteBuilder.getEventMode(), mStatRouteBuilder.getEventExtra());
        RouteStatHelper.buildRoute(false, mStatRouteBuilder.getEventPage(), mStatRouteBuilder.getEventName());
        if (LoginStateUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignContainer() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static strategyBase from initView, which looks up the same id as the bound
     * index_home_strategy_base field but is not cleared by unbind.
     */
    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * activity is the base-class field also used here for starting activities and loading
     * animations.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * floatBase is static and set in onCreateView, not bound.
     */
    @Override
    public LinearLayout getFloatBase() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }

    /**
     * Callback for callers that follow this fragment's visibility; it fires from the base class's
     * onVisible and onInvisible hooks.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
