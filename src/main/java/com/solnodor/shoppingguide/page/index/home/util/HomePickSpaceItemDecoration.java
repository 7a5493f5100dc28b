/*
 * Spaces a two-column staggered grid so that the outer edges and the gap between the columns are
 * equally wide.
 */
package com.solnodor.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 精选页两列瀑布流的间距：space dp，列间留同样的空白
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomePickSpaceItemDecoration(Context context, int space) {
        // Converts dp to px: a space of 8 at density 2.0 gives 16 px; the cast truncates any
        // fraction.
        this.space = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean left = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        // With 16 px, the left column gets 16 on the left and 8 on the right, and the right column
        // gets 8 and 16, so the gap is 8+8=16. Only children of a StaggeredGridLayoutManager pass
        // the cast.
        outRect.set(left ? space : space / 2, space, left ? space / 2 : space, 0);
    }
}
