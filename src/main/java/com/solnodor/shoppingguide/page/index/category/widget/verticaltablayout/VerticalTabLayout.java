/*
 * A scrollable column of tabs built by a TabAdapter, with selectedPosition tracking the current
 * tab. setTabAdapter rebuilds every tab and marks the first one without notifying listeners.
 * Clicks and setTabSelected change the selection, scroll the tab toward the center and notify
 * listeners. setTabHeight must be called before setTabAdapter, because the height is applied when
 * the tabs are added.
 */
package com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向页签栏：每个页签由 TabAdapter 生成，点击页签或 setTabSelected 选中它并通知监听者
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is selected, for example after an empty adapter.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * 按 adapter 重新生成页签，第一个页签为选中状态（不通知监听者）
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        // Reset before rebuilding, so a position from the old tabs is never treated as selected.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTabItem tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            // Uses the height set by setTabHeight, which defaults to wrap content.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            selectedPosition = 0;
            getTabAt(0).setChecked(true);
        }
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public VerticalTabItem getTabAt(int position) {
        return (VerticalTabItem) tabContainer.getChildAt(position);
    }

    public void setTabSelected(int position) {
        VerticalTabItem tab = getTabAt(position);
        // A position outside the tabs gets null from getChildAt and is ignored.
        if (tab == null) {
            return;
        }
        // Selecting the same position again only calls onTabReselected; the check state is not
        // changed.
        if (position == selectedPosition) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        // The range check skips unchecking when no valid tab was selected.
        if (selectedPosition >= 0 && selectedPosition < getTabCount()) {
            getTabAt(selectedPosition).setChecked(false);
        }
        tab.setChecked(true);
        selectedPosition = position;
        // Scrolls so the tab sits in the middle. For example, with a view height of 600 and a tab
        // at top 900 with height 100, the target is 900 - 250 = 650.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        VerticalTabItem getTab(int position);
    }
}
