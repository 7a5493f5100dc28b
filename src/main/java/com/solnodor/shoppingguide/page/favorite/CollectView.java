package com.solnodor.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页的控件
 */
public interface CollectView {
    /**
     * Exposes the favorites page widgets through one interface, so code holding a CollectView can
     * drive that page without knowing the class that implements it. The widgets are the manage
     * toggle, the selectors for invalid and for all items with their bracketed counts, the delete
     * bar, the goods list inside its swipe layout, and the error, loading and not-logged-in
     * panels.
     */
    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidLeftBracketText();

    /**
     * The count sits between separate bracket texts, so updating it means setting only this number
     * text.
     */
    TextView getInvalidNumText();

    TextView getInvalidRightBracketText();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getAllCheckBox();

    TextView getAllRemindText();

    TextView getAllLeftBracketText();

    TextView getAllNumText();

    TextView getAllRightBracketText();

    LinearLayout getDeleteLayout();

    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();
}
