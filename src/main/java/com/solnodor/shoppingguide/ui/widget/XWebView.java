/*
 * Plain WebView subclass that adds only the constructor used when inflating from layout XML.
 */
package com.solnodor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面中嵌入的 WebView（今日要闻的特效层）
 */
public class XWebView extends WebView {
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
