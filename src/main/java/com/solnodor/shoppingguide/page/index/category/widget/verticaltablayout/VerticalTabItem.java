/*
 * Abstract base for entries in a vertical tab layout: a FrameLayout whose concrete subclasses must
 * supply the Checkable methods.
 */
package com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 抽象条目类
 */
public abstract class VerticalTabItem extends FrameLayout implements Checkable {

    public VerticalTabItem(Context context) {
        super(context);
    }

}
