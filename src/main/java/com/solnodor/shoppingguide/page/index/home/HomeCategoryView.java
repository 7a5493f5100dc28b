/*
 * Lets the category goods page reach its list, the pull-to-refresh layout, the sort bar, the error
 * panel and the float-button parts. The presenter gets the category id from getCategoryId and its
 * sort from the sort bar. FloatBtnHelper.bind receives the float-button getters together, and the
 * float-button base layout can be null.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solnodor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页分类商品页界面，吸顶线、广告悬浮层和悬浮按钮取自首页
 */
public interface HomeCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatValue();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    /**
     * Made visible by the presenter while the category panel is closed.
     */
    LinearLayout getDragFloatView();

    /**
     * The presenter skips all float-button work when this returns null.
     */
    RelativeLayout getFloatBtnBaseLayout();

    LinearLayout getFloatNumBase();

    /**
     * Receives the position passed to updateScrollPosition, unchanged.
     */
    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopBase();

    /**
     * Shown only when page 1 fails, and hidden on any successful page.
     */
    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
