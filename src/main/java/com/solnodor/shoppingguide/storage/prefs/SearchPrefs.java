/*
 * Keeps in private shared preferences the last clipboard keyword the app prompted about, so a
 * caller can compare new clipboard text with it. Reading returns "" when nothing has been saved.
 */
package com.solnodor.shoppingguide.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 搜索相关的本地设置：上次提示过的剪切板搜索词
 */
public class SearchPrefs {
    private static final String PREFS = "search_prefs";
    private static final String KEY_CLIPBOARD_KEYWORD = "last_clipboard_keyword";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLastClipboardKeyword(Context context) {
        return prefs(context).getString(KEY_CLIPBOARD_KEYWORD, "");
    }

    public static void saveLastClipboardKeyword(Context context, String keyword) {
        // apply writes in the background, so a read right after it in the same process already
        // sees the new value.
        prefs(context).edit().putString(KEY_CLIPBOARD_KEYWORD, keyword).apply();
    }
}
