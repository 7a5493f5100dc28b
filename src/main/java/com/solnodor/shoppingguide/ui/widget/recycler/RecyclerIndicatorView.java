/*
 * Horizontal list acting as a page indicator for a ViewPager. It has one text item per page
 * showing the page title, with the current page white and bold. setViewPager swaps the page
 * listener, installs a new adapter and jumps to the current item. On page selection the listener
 * rebinds every item to move the highlight and smooth-scrolls to it, and an item click sets the
 * pager's current item. The adapter reads the pager on every call, so setViewPager must run before
 * the list binds.
 */
package com.solnodor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 横向列表形式的页面指示器：每页一项（ViewPager 的 getPageTitle），点击切换页面，页面切换时选中并滚动到该项
 */
public class RecyclerIndicatorView extends RecyclerView {
    private ViewPager viewPager;
    /**
     * Held in a field so the same instance can be removed when another pager is attached.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Rebinds everything because both the previously and newly selected items change
            // style.
            getAdapter().notifyDataSetChanged();
            smoothScrollToPosition(position);
        }
    };

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the old pager so it no longer drives this view.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        setAdapter(new IndicatorAdapter());
        scrollToPosition(pager.getCurrentItem());
    }

    private class IndicatorAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // 15 dp of side padding converted to pixels.
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, 0, padding, 0);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView item = (TextView) holder.itemView;
            boolean selected = position == viewPager.getCurrentItem();
            item.setText(viewPager.getAdapter().getPageTitle(position));
            item.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            item.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The listener is reassigned on every bind and reads the position at click time, so
            // reused holders always switch to the page they currently show.
            item.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // Item count follows the pager adapter's page count, and is zero while the pager has
            // no adapter.
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }
    }
}
