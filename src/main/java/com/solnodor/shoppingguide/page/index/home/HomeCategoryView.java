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
 * 首页分类商品页界面。getEmptyLayout ~ getTopBarLayout 依次为首页的广告悬浮层、悬浮按钮、
 * 位置数布局、当前位置、总数、回到顶部布局
 */
public interface HomeCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatValue();

    View getTopView();

    View getBannerView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getEmptyLayout();

    RelativeLayout getLoadingLayout();

    LinearLayout getFooterLayout();

    TextView getTitleText();

    TextView getSubtitleText();

    LinearLayout getTopBarLayout();

    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
