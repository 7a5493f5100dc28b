/*
 * WebView that turns on DOM storage for every instance, whether it is made in code or inflated
 * from a layout.
 */
package com.solnodor.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 栏目网页用的 WebView：开启 DOM 存储（JavaScript 由 JsBridge.attach 开启）
 */
public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        // Delegates so that both paths share the same settings.
        this(context, null);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
