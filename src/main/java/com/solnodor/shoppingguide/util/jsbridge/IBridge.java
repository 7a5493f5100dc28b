package com.solnodor.shoppingguide.util.jsbridge;

/**
 * JS 可调用的原生方法所在的类；方法为 public static (Activity, WebView, JSONObject, Callback)，由 JsBridge 注册和分发
 */
public interface IBridge {
}
