/*
 * The calls the today-news tab offers TodayNewsPresenter: the pager and tab strip, the title logo
 * and hot word, the error panel, the category pop-up grid and the floating ad parts.
 */
package com.solnodor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.ui.widget.DragFloatView;
import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 今日要闻页面，供 TodayNewsPresenter 使用
 */
public interface TodayNewsView {
    Activity getHostActivity();

    /**
     * The presenter builds the pager on this fragment's child fragment manager, and checks its
     * getView() to drop network results once the view is gone.
     */
    BaseFragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getTitleLogoLayout();

    ImageView getTitleLogoImage();

    TextView getHotSearchDescText();

    LinearLayout getErrorReloadLayout();

    MyGridView getDeployGrid();

    DragFloatView getDragFloatView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentImage();

    View getCutLineIndicator();
}
