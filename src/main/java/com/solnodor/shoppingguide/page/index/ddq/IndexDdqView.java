/*
 * Contract that IndexDdqNewFragment fulfils for the presenter it creates with itself. It provides
 * the host activity, a child fragment manager, and the tab, pager, loading and error views that
 * the presenter works with.
 */
package com.solnodor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnodor.shoppingguide.ui.widget.HackyViewPager;
import com.solnodor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    Activity getHostActivity();
    FragmentManager getChildManager();
    RelativeLayout getTabBackLayout();
    RecyclerIndicatorView getIndicatorView();
    HackyViewPager getViewPager();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getErrorReloadButton();

}
