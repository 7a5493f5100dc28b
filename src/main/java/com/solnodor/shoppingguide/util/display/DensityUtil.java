/*
 * Converts dp to pixels and reads the status bar height using system resources, so no context is
 * needed.
 */
package com.solnodor.shoppingguide.util.display;

import android.content.res.Resources;

/**
 * 尺寸换算，按系统屏幕密度计算
 */
public class DensityUtil {
    public static int dp2px(double dp) {
        // Adding 0.5 before truncation rounds to nearest. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
