/*
 * Forwards page views and page info to the statistics SDK as named events.
 */
package com.solnodor.shoppingguide.util.analytics;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 页面统计，交给统计 SDK
 */
public class AnalyticsUtils {
    public static void trackPage(Context context, String pageName) {
        StatAgent.onEvent(context, "page_view", pageName);
    }

    public static void trackPageEvent(Context context, String pageIndex, String pageType, String pageName, String pageId) {
        // Fields are joined with pipes in the order index, type, name, id.
        StatAgent.onEvent(context, "page_info", pageIndex + "|" + pageType + "|" + pageName + "|" + pageId);
    }
}
