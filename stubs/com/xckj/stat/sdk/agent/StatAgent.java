// Stand-in for the outside analytics SDK com.xckj.stat.sdk, written for this project: it only logs.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Page and event statistics, written to the log.
 */
public final class StatAgent {

    private static final String TAG = "StatAgent";
    private static String currentPage;

    private StatAgent() {
    }

    public static void onPageStart(String page) {
        currentPage = page;
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd() {
        Log.d(TAG, "page end: " + currentPage);
        currentPage = null;
    }

    public static void onEvent(Context ctx, String id, String label) {
        Log.d(TAG, "event: " + id + " / " + label);
    }
}
