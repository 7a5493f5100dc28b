/*
 * Contract that NineGatherPresenterImpl uses to reach a product list page. The same interface
 * serves the gather activity and each 9.9 tab page, and each may return shared float-button and
 * refresh widgets.
 */
package com.solnodor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 9.9 商品列表（聚合页或 9.9 页签中的一页）：列表、下拉刷新、浮动按钮、网络异常与加载中布局
 */
public interface NineGatherView {

    /**
     * Supplies the context for the list and the requests, and the intent that the one-argument
     * presenter constructor reads.
     */
    Activity getActivity();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatBtnNumLayout();
    TextView getFloatBtnNumCurrent();
    TextView getFloatBtnNumTotal();
    LinearLayout getFloatBtnToTopLayout();
    LinearLayout getErrorReloadLayout();
    Button getErrorReloadButton();
    LinearLayout getLoadingLayout();
    TextView getLoadingMessage();

}
