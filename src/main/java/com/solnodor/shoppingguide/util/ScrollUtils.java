/*
 * Fades a view in as the page scrolls, mapping offsets from 0 to 120 dp onto alpha 0 to 1.
 */
package com.solnodor.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dtk.lib_base.screen.ScreenUtil;

/**
 * 滚动渐变：页面顶部栏随滚动距离由透明渐变为不透明
 */
public class ScrollUtils {
    /** 完全不透明时的滚动距离（dp） */
    private static final float FADE_DISTANCE_DP = 120;

    public static void updateOnScroll(Context context, int t, int oldt, View view) {
        int distance = ScreenUtil.dp2px(context, FADE_DISTANCE_DP);
        // Skips the update when both offsets clamp to the same value, such as repeated scrolls
        // past the full distance.
        if (Math.min(t, distance) == Math.min(oldt, distance)) {
            return;
        }
        // Example: a distance of 360 px and t of 90 give alpha 0.25; a negative t clamps to 0.
        view.setAlpha(Math.max(0, Math.min(t, distance)) / (float) distance);
    }
}
