/*
 * Gives the pick page its list, title tabs, backgrounds, snap lines and float-button parts.
 * HomePickPresenter uses the find and picked title getters to mark the selected list and uses the
 * float-button parts through FloatBtnHelper.bind. isCategoryOpened decides whether the drag float
 * view is shown.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页精选页界面；首页的背景、吸顶和悬浮按钮由 IndexHomeNewFragment 提供
 */
public interface HomePickView {
    Activity getCurrentActivity();

    LinearLayout getTabBar();

    View getBannerBackground();

    View getNorBackground();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getSnapTopLine();

    View getSnapBottomLine();

    View getHomePickBac();

    View getNewsArrivalView();

    RecyclerView getRecyclerView();

    /**
     * Its parent view also holds the network error panel that HomePickPresenter looks up.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * When true, syncScrollPosition leaves the drag float view's visibility as it is.
     */
    boolean isCategoryOpened();

    LinearLayout getDragFloatView();

    /**
     * A null value makes syncScrollPosition do nothing at all.
     */
    RelativeLayout getFloatBtnBaseLayout();

    LinearLayout getFloatNumBase();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopBase();

    /**
     * The find and picked title groups work as a pair: the selected one gets the theme color and a
     * visible line, and the other gets the dark color and an invisible line.
     */
    RelativeLayout getTitleFindLayout();

    TextView getTitleFindText();

    View getTitleFindLine();

    RelativeLayout getTitlePickedLayout();

    TextView getTitlePickedText();

    View getTitlePickedLine();

    StaggeredGridLayoutManager getLayoutManager();
}
