/*
 * Merges page parameters with the common request parameters into a new map, leaving the caller's
 * map unchanged.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import com.solnodor.shoppingguide.util.common.LoginStateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：在页面参数之外加上公共参数和登录 token
 */
public class RequestParamsBuilder {
    public static Map<String, String> build(Map<String, String> params, Context context) {
        Map<String, String> result = new HashMap<>(params);
        // These puts come after the copy, so a caller's "platform" or "app_package" entry is
        // overwritten; "token" is added only when getToken returns non-null.
        result.put("platform", "android");
        result.put("app_package", context.getPackageName());
        String token = LoginStateUtil.getToken(context);
        if (token != null) {
            result.put("token", token);
        }
        return result;
    }
}
