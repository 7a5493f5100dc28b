/*
 * ViewPager whose intercept step catches IllegalArgumentException from the base implementation and
 * treats that event as not intercepted, so the child keeps handling it.
 */
package com.solnodor.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager：忽略子控件多点触控时抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child instead of letting the exception
            // abort touch dispatch.
            return false;
        }
    }
}
