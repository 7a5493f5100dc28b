/*
 * Converts dp to pixels, rounded to the nearest pixel: 1 dp at density 2.625 gives 3.125, which
 * the cast truncates to 3.
 */
package com.dtk.lib_base.screen;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
