/*
 * Turns a ViewPager vertical. The page transformer cancels the horizontal slide and moves pages
 * vertically, and touch coordinates are swapped and rescaled so vertical drags drive the paging.
 */
package com.solnodor.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager：页面按纵向排列，触摸事件交换横纵坐标后交给 ViewPager 处理
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // For example, at position 1 (the next page) the page is shifted left by one width
                // and down by one height, so it sits directly below the current page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Swaps the axes and scales by the view's size. For example, on a 400x800 view, y 200
        // becomes x 100 and x 100 becomes y 200. Applying the swap twice gives back the original
        // point.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swaps back so the event reaches child views with its original coordinates.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
