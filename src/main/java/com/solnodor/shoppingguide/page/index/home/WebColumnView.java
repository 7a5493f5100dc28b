/*
 * Gives a web column page its web view, its pull-to-refresh layout, its loading and error panels
 * and its reload button; getPageParam supplies the address that is loaded.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solnodor.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页网页栏目界面；getPageParam 为栏目网页地址
 */
public interface WebColumnView {
    Activity getCurrentActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    String getPageParam();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
