/*
 * Horizontally scrolling row of text tabs that mirrors a ViewPager's pages. setViewPager registers
 * this view as the page-change listener and rebuilds the tabs from the pager's adapter. A tab
 * click sets the current item, and onPageSelected restyles the tabs and scrolls so the selected
 * tab sits scrollOffset px from the left edge. updateTabStyles reapplies size, color and bold from
 * the current fields whenever the styles, the tabs or the page change, so style setters work
 * before or after binding.
 */
package com.solnodor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向滚动的文字页签，与 ViewPager 绑定：点击页签切换页面，页面切换时选中对应页签并滚动到可见处。
 * scrollOffset 为选中页签滚动时相对左边的偏移（px）
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The only direct child, since HorizontalScrollView hosts one; tab i here matches page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp, applied in updateTabStyles.
     */
    private float selectedTextSize = 15, normalTextSize = 14;
    /**
     * Defaults to 0, which puts the selected tab flush left. For example, an offset of 100 with a
     * tab left of 400 scrolls to 300.
     */
    private int scrollOffset;
    private int selectedColor = Color.WHITE;
    private int normalColor = 0xB3FFFFFF;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // Wrap-content width lets the row grow wider than this view, which is what makes it
        // scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
        updateTabStyles();
    }

    public void setTabTextColor(int selected, int normal) {
        selectedColor = selected;
        normalColor = normal;
        updateTabStyles();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Stops the previous pager from calling back into this view.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Rebuilding here keeps the tab count in step with the newly attached pager.
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 的 adapter 重新生成页签
     */
    public void notifyDataSetChanged() {
        // Clears first, so with no pager or adapter the row is left empty.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // 10 dp of side padding converted to pixels once for all tabs.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the current item makes the pager call onPageSelected, which does
                    // the restyling and scrolling.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTabAt(int position) {
        // Out-of-range positions give null from getChildAt.
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabStyles() {
        // Without a pager, tab 0 is styled as selected.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // A target below zero, when the tab is nearer the left edge than the offset, ends at 0
            // because HorizontalScrollView clamps its scroll range.
            smoothScrollTo(tab.getLeft() - scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
