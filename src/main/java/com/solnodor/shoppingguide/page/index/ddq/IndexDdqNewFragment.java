/*
 * Hosts a pager of round lists. It inflates a layout holding a tab strip, a view pager, loading
 * and error panels and a floating button, and hands pager setup to a presenter built with this
 * fragment as its IndexDdqView. The views the child list pages need, and the app bar's current
 * scroll offset, are kept in static fields, so IndexDdqNewListFragment reads them without a
 * reference to this instance. Setup runs as initView (inflate and capture), then initData (listen
 * to the app bar, mark prepared, lazy load). onDestroyView nulls the statics again.
 */
package com.solnodor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.solnodor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.log.AppLog;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    /**
     * The static view references are shared by every instance and by the list pages. They point
     * into the last inflated layout and are null before initView and after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    /**
     * Last verticalOffset reported by the app bar. It is 0 when the bar is fully expanded and
     * negative as it collapses, for example -120 after collapsing 120 px. The list pages test it
     * before allowing pull-to-refresh.
     */
    public static int scrollOffset = 0;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private IndexDdqPresenter presenter;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }


    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True for every key except back. The event argument does not affect the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views outside the ButterKnife-bound set are looked up by hand here and published
        // through the static fields for the list pages.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initData() {
        // Needs the appBarLayout captured in initView, so initView must have run first. The
        // listener keeps scrollOffset current for the touch handling in the list pages.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // Marking the fragment prepared before lazyLoad lets the first load happen here if the
        // page is already visible. Otherwise this lazyLoad call does nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsUtils.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared and the user can see the page, and only while the
        // pager has no adapter, so repeated visibility changes do not rebuild the pager. Any
        // exception from setup is logged and swallowed.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.initPager();
                }
            }catch (Exception e){
                AppLog.error("IndexFragments-error-->"+e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing the statics keeps them from holding the destroyed views. List pages that call
        // the static getters afterwards receive null.
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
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
}
