/*
 * Each screen calls this once: it sets the window flags first and then pads the title bar, taking
 * the status-bar height from DensityUtil.
 */
package com.solnodor.shoppingguide.util.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.solnodor.shoppingguide.util.display.DensityUtil;

/**
 * 沉浸式标题栏：状态栏透明、内容延伸到状态栏下，标题栏加上状态栏高度的上边距
 */
public class TitleBarUtils {
    /**
     * @param darkStatusText 状态栏文字和图标用深色（浅色标题栏时）
     */
    public static void adaptTitleBar(Activity activity, View titleBar, boolean darkStatusText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces any earlier system UI flags instead of adding to them; the light flag
        // gives dark status icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (darkStatusText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        // The height is added to the existing top padding, so calling this twice on the same bar
        // doubles the offset.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DensityUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
