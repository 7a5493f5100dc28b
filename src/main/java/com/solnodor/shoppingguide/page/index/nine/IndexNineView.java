/*
 * Contract between IndexNinePresenter and the 9.9 tab screen: the presenter reads these widgets to
 * show the loading and error states, fill the navigation row and set up the tab pager.
 */
package com.solnodor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9.9 页签：顶部导航、页签栏和页面、加载中与网络异常布局
 */
public interface IndexNineView {

    Activity getHostActivity();
    /**
     * Fragment manager that hosts the per-tab list pages inside the ViewPager.
     */
    FragmentManager getChildManager();
    RecyclerView getNavigationRecycler();
    AppBarLayout getAppBarLayout();
    FrameLayout getIndicatorBase();
    SwipeToLoadLayout getSwipeLayout();
    CustomTabLayout getTabLayout();
    LinearLayout getLoadingLayout();
    ViewPager getViewPager();
    LinearLayout getErrorReloadLayout();
    Button getErrorReloadButton();

}
