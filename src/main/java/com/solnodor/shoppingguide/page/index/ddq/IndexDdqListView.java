/*
 * Contract between a round's goods-list page and the presenter that IndexDdqNewListFragment
 * creates with itself. The presenter gets each widget it drives, plus the round data and host
 * activity, through these getters. The implementing fragment returns its own bound views for the
 * list, swipe, empty, loading and error parts. It returns the parent fragment's static
 * float-button, coordinator and app-bar views for the rest, so those can be null when the parent's
 * view is absent.
 */
package com.solnodor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solnodor.shoppingguide.model.RushBuyRoundBean;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    BetterRecyclerView getRecyclerView();
    RushBuyRoundBean getRoundBean();
    String getTagText();
    String getTitleText();
    String getSubtitleText();
    SwipeToLoadLayout getSwipeLayout();
    LinearLayoutManager getLayoutManager();
    RelativeLayout getEmptyLayout();
    RelativeLayout getFloatRelativeLayout();
    LinearLayout getFloatNumLayout();
    LinearLayout getFloatTopLayout();
    CoordinatorLayout getCoordinatorLayout();
    AppBarLayout getAppBarLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getErrorReloadButton();

    Activity getHostActivity();
}
