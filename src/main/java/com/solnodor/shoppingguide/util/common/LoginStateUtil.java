/*
 * Keeps the login name and token in private shared preferences. A lifecycle owner can use it to
 * react when the stored token changes between resumes. Only the presence of a token decides
 * whether a user is logged in.
 */
package com.solnodor.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * 登录状态：登录后保存的用户名与 token
 */
public class LoginStateUtil {
    private static final String PREFS = "login_state";

    private static SharedPreferences prefs(Context context) {
        // The application context keeps the preferences lookup independent of any activity passed
        // in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // Only a missing token counts as logged out; the user name is not checked.
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", null);
    }

    public static void saveLogin(Context context, String userName, String token) {
        // apply updates the in-memory preferences at once and writes to disk later, so following
        // reads already see the new values.
        prefs(context).edit().putString("user_name", userName).putString("token", token).apply();
    }

    /**
     * owner 每次 onResume 时，若登录的用户（token）与上次不同则执行 action，例如从登录页返回后刷新页面
     */
    public static void observeLoginChange(final Context context, LifecycleOwner owner, final Runnable action) {
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            // The token present at registration, compared against on each ON_RESUME.
            private String token = getToken(context);

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME && !TextUtils.equals(token, getToken(context))) {
                    // Stored before the action runs, so each token change triggers the action only
                    // once.
                    token = getToken(context);
                    action.run();
                }
            }
        });
    }
}
