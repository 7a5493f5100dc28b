/*
 * Keeps the pushed today-news category cid in private SharedPreferences, as text, with "-1"
 * returned while nothing is stored.
 */
package com.solnodor.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * 保存推送指定的今日要闻分类 cid（字符串），没有时为 "-1"
 */
public class TodayCidStore {
    private static final String PREFS = "today_prefs";
    private static final String KEY_CID = "today_cid";

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, "-1");
    }

    public static void setCid(Context context, String cid) {
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // immediate getCid already returns the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CID, cid).apply();
    }
}
