/*
 * RecyclerView that declines to intercept a move whose horizontal travel since the down event
 * exceeds its vertical travel, leaving that move with its children. Every other event goes through
 * normal RecyclerView interception.
 */
package com.solnodor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 纵向列表：横向滑动多于纵向时不拦截，交给外层的 ViewPager
 */
public class BetterRecyclerView extends RecyclerView {
    private float downX, downY;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is stored per gesture and compared against on every later move.
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
