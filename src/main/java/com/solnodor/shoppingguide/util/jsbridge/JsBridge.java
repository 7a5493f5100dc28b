/*
 * Exposes one Java object to page JavaScript and routes each call by name to a static method found
 * by reflection. The static block registers BridgeWebNative when the class first loads, so its
 * methods exist before any attach. attach enables JavaScript and installs an instance bound to one
 * activity and WebView. call looks the name up in the shared METHODS map, moves to the UI thread,
 * parses the JSON and invokes the method, and the callback returns results through
 * evaluateJavascript.
 */
package com.solnodor.shoppingguide.util.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solnodor.shoppingguide.util.jsbridge.impl.BridgeWebNative;
import com.solnodor.shoppingguide.util.log.AppLog;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面与原生的桥：页面调用 window.JsBridge.call("方法名", "JSON 参数")，交给已注册 IBridge 类中同名的静态方法，
 * 在主线程以 (activity, webView, json, callback) 调用；callback 把结果交给页面的 onJsBridgeResult(方法名, 结果)
 */
public class JsBridge {
    public static final String NAME = "JsBridge";
    /**
     * Keyed by bare name and shared by all instances: registering another method with the same
     * name replaces the entry, so overloads cannot coexist.
     */
    private static final Map<String, Method> METHODS = new HashMap<>();

    static {
        register(BridgeWebNative.class);
    }

    private final Activity activity;
    private final WebView webView;

    private JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 注册类中签名为 (Activity, WebView, JSONObject, Callback) 的 public static 方法
     */
    public static void register(Class<? extends IBridge> bridge) {
        for (Method method : bridge.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Parameter types must match exactly, so a subclass of Activity or WebView in the
            // signature does not qualify; methods that do not match are skipped without a log.
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers()) && types.length == 4
                    && types[0] == Activity.class && types[1] == WebView.class && types[2] == JSONObject.class
                    && types[3] == Callback.class) {
                METHODS.put(method.getName(), method);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void attach(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(activity, webView), NAME);
    }

    /**
     * 页面调用的入口（在 WebView 的线程上）；未注册的方法或不是 JSON 的参数只记日志
     */
    @JavascriptInterface
    public void call(final String methodName, final String json) {
        final Method method = METHODS.get(methodName);
        if (method == null) {
            AppLog.error("JsBridge-no method-->" + methodName);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null json becomes an empty object. Malformed JSON, or an exception from
                    // the invoked method, is caught below and only logged. A null result reaches
                    // the page as the literal null.
                    method.invoke(null, activity, webView, new JSONObject(json == null ? "{}" : json), new Callback() {
                        @Override
                        public void apply(JSONObject result) {
                            webView.evaluateJavascript("window.onJsBridgeResult && onJsBridgeResult('" + methodName + "',"
                                    + result + ")", null);
                        }
                    });
                } catch (Exception e) {
                    AppLog.error("JsBridge-call-->" + methodName + " " + e);
                }
            }
        });
    }
}
