/*
 * Builds route strings for statistics and reports them through StatAgent; onEvent reuses
 * buildRoute to join the page and the event name.
 */
package com.solnodor.shoppingguide.util.stat.route.helper;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 统计路径：页面来源与事件的拼接和上报
 */
public class RouteStatHelper {
    /**
     * 以 "_" 连接来源路径与当前页面；isRoot 为 true 时只取当前页面
     */
    public static String buildRoute(boolean isRoot, String from, String current) {
        if (isRoot || from == null || from.isEmpty()) {
            return current;
        }
        return from + "_" + current;
    }

    public static void onEvent(Context context, String eventType, String eventName, String eventPage,
                               String eventMode, String eventExtra) {
        // For page home, name banner, mode click and no extra, this sends home_banner|click. Only
        // a null extra is dropped, so an empty extra leaves a trailing bar.
        StatAgent.onEvent(context, eventType, buildRoute(false, eventPage, eventName) + "|" + eventMode
                + (eventExtra == null ? "" : "|" + eventExtra));
    }
}
