/*
 * Adds per-item offsets in pixels, converting the dp values once in the constructor. The grid
 * branch splits a fixed 5 dp gap between neighbouring columns; every other case gets only a bottom
 * space.
 */
package com.solnodor.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距。type 为 TYPE_GRID 时按两列网格留白，为 TYPE_LIST 时每项下方留 space dp
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_LIST = 10018;
    public static final int TYPE_GRID = 10024;
    private final int type;
    private final int space;
    private final int gap;

    public SpaceItemDecoration(Context context, int type, int space) {
        float density = context.getResources().getDisplayMetrics().density;
        this.type = type;
        this.space = (int) (space * density);
        this.gap = (int) (5 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_GRID && parent.getLayoutManager() instanceof GridLayoutManager) {
            int column = parent.getChildAdapterPosition(view) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // At density 2 the gap is 10 px: column 0 gets left 10 and right 5, column 1 gets left
            // 5 and right 10, so both the edges and the middle show 10 px. Every span past the
            // first uses the column-1 layout.
            outRect.set(column == 0 ? gap : gap / 2, gap, column == 0 ? gap / 2 : gap, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
