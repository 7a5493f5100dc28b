/*
 * Wires a floating button to a RecyclerView. The button appears only once the list can scroll back
 * up. While scrolling it shows "last visible position / item count"; when idle it shows a
 * back-to-top view. A click jumps to position 0 and hides the button. lastVisiblePosition resolves
 * the last shown item for linear and staggered layout managers.
 */
package com.solnodor.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

/**
 * 列表的悬浮按钮：滑动时显示“最后可见位置/总数”，停止后显示“回到顶部”，点击回到顶部；
 * 第一屏内不显示
 */
public class FloatBtnHelper {
    public static void bind(final RecyclerView recycler, final View floatBtn, final View numLayout,
                            final TextView current, final TextView total, final View toTop) {
        // Hidden until the first scroll callback decides otherwise.
        floatBtn.setVisibility(View.GONE);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                // Hidden right on click instead of waiting for the next scroll callback.
                floatBtn.setVisibility(View.GONE);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = lastVisiblePosition(recyclerView.getLayoutManager());
                int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                // Positions are zero-based, hence the +1; a result of -1 from an unsupported
                // manager displays 0.
                current.setText(String.valueOf(last + 1));
                total.setText(String.valueOf(count));
                // canScrollVertically(-1) is false at the top, so the button disappears there.
                floatBtn.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // The number layout and the to-top view are mutually exclusive, switching on idle
                // versus moving.
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid reports one position per span, and their maximum is the overall
            // last. For example, spans reporting [7, 9] give 9.
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        // Any other layout manager yields -1.
        return -1;
    }
}
