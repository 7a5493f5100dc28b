/*
 * JsBridge creates one per page call, and it forwards result into the page's onJsBridgeResult.
 */
package com.solnodor.shoppingguide.util.jsbridge;

import org.json.JSONObject;

/**
 * 原生方法把结果交回页面
 */
public interface Callback {
    void apply(JSONObject result);
}
