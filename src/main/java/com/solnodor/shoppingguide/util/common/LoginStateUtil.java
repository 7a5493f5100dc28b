package com.solnodor.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态：登录后保存的用户名与 token
 */
public class LoginStateUtil {
    private static final String PREFS = "login_state";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", null);
    }

    public static void saveLogin(Context context, String userName, String token) {
        prefs(context).edit().putString("user_name", userName).putString("token", token).apply();
    }
}
