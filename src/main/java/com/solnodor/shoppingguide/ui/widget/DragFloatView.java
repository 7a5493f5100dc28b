/*
 * Floating layout that follows a finger drag while still passing plain taps to its children.
 * onInterceptTouchEvent records the down point and takes over the gesture once movement passes the
 * touch slop. onTouchEvent then moves the view by each raw delta, clamped to the parent's bounds.
 * Both methods share lastX and lastY.
 */
package com.solnodor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可拖动的悬浮布局（悬浮广告）：拖动时跟随手指，限制在父布局内；没有拖动时点击照常交给子控件
 */
public class DragFloatView extends LinearLayout {
    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the event's view-relative coordinates shift
            // as the view itself moves.
            lastX = event.getRawX();
            lastY = event.getRawY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, with a slop of 24, moves of 10 px keep children receiving the gesture,
            // and a move of 30 px on either axis makes this view take it.
            dragging = Math.abs(event.getRawX() - lastX) > touchSlop || Math.abs(event.getRawY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            // Clamped to the range 0 to parent width minus own width. For example, parent 1080,
            // view 200, x 900 plus a delta of 50 gives 880, not 950.
            setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastX)));
            setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastY)));
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Always consumes the event, so once a gesture reaches this method its later events keep
        // arriving here.
        return true;
    }
}
