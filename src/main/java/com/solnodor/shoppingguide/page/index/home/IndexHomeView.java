/*
 * Gives IndexHomePresenter the home tab's parts. These are the search box, the sign-in and message
 * indicators, the tab pager and tab strip, the category grid, the error panel and the float ad.
 * isViewGone checks getFragment's view before any callback touches the others. The pager's page
 * fragments are created under that fragment's child fragment manager.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页页签界面
 */
public interface IndexHomeView {
    TextView getSearchRecommend();

    /**
     * getSignBase is shown when logged in and getNotSignBase when logged out; refresh switches
     * between them.
     */
    RelativeLayout getSignContainer();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    View getHolderView();

    View getMsgPointView();

    LinearLayout getStrategyContainer();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    /**
     * Holds the reload button with id btn_net_error_reload. It is shown only while no tabs have
     * ever loaded.
     */
    LinearLayout getErrorReloadBase();

    /**
     * The float ad is made visible once an ad image arrives. The close part hides it again, and
     * tapping the content opens the ad URL.
     */
    LinearLayout getFloatBase();

    LinearLayout getFloatCloseBase();

    SuperDraweeView getFloatContent();
}
