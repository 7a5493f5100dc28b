/*
 * Sends list and page exposure events to the statistics SDK, packing fields into pipe-joined
 * strings.
 */
package com.solnodor.shoppingguide.util;

import android.support.v7.widget.RecyclerView;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 曝光统计：列表里已露出的条目数与页面曝光，交给统计 SDK
 */
public class ExposureReporter {
    /**
     * @param lastIndex 最后一个可见项的位置
     * @param total     已加载条目数
     * @param limit     一次最多上报的条目数
     */
    public static void reportListExposure(int lastIndex, String total, int limit, String listName, String pageId,
                                          String pageTitle, String route, RecyclerView recyclerView) {
        // Capped by limit. For example, lastIndex 29 with limit 20 gives 20, and lastIndex -1
        // gives 0.
        int exposed = Math.min(lastIndex + 1, limit);
        // The payload ends with "exposed/total", where total is passed through as given, e.g.
        // "20/45".
        StatAgent.onEvent(recyclerView.getContext(), "list_exposure",
                listName + "|" + pageId + "|" + pageTitle + "|" + route + "|" + exposed + "/" + total);
    }

    public static void reportPageExposure(int type, String pageName, String route) {
        // Fields are joined in the order type, page name, route.
        StatAgent.onEvent(null, "page_exposure", type + "|" + pageName + "|" + route);
    }
}
