// Stand-in for the outside library SwipeToLoadLayout (com.aspsine.swipetoloadlayout), written for this project.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. The first child is the scrolling target: a downward drag while the
 * target is at its top, released past a threshold, sets refreshing and calls the listener.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnTouchListener onTouchListener;
    private boolean refreshEnabled = true;
    /**
     * Load-more state is only stored: nothing in this stub reads it or starts a load, whereas the
     * real layout drives a load-more footer.
     */
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * This stub pulls its first child. The real layout finds its target, header and footer
     * children by the ids swipe_target, swipe_refresh_header and swipe_load_more_footer.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Refresh may start: enabled, not running, and the target cannot scroll further up. */
    private boolean canPull() {
        View target = target();
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        onTouchListener = listener;
    }

    /** With refresh off the layout never takes the pulls from its target, so its touch listener is handed them here. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!refreshEnabled && onTouchListener != null && onTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return ev.getActionMasked() != MotionEvent.ACTION_DOWN || canPull();
    }

    private void track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View target = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging && target != null) {
                    target.setTranslationY(Math.max(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (target != null) {
                        target.setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > threshold && canPull()) {
                        refreshing = true;
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
