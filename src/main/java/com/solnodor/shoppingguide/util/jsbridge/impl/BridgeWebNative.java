/*
 * Opens a native screen when page JavaScript asks: it reads a type and one data string from the
 * JSON message, then opens the goods detail page or the web view activity with that string.
 */
package com.solnodor.shoppingguide.util.jsbridge.impl;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.solnodor.shoppingguide.util.jsbridge.Callback;
import com.solnodor.shoppingguide.util.jsbridge.IBridge;

import org.json.JSONObject;

public class BridgeWebNative implements IBridge {
    /**
     * js调取原生方法  跳转相应原生页面
     *
     * @param activity
     * @param wv_webView
     * @param json
     * @param callback
     */
    public static void intentDetail(Activity activity, WebView wv_webView, JSONObject json, Callback callback) {
        // optString gives an empty string when "intentData" is absent, so an empty id or address
        // is passed on rather than null.
        String intent_data = json.optString("intentData");//参数   商品id   商品链接
        // optInt gives 0 when "type" is missing or not numeric; 0 matches neither branch, so
        // nothing opens.
        int intent_type = json.optInt("type");//跳转类型  1商品详情  2网页详情
        if (intent_type == 1) {
            IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
            intentBean.setId(intent_data);
            intentBean.setFromType(20009);
            GoodsDetailNavigator.toGoodsDetail(activity, intentBean);
        } else if (intent_type == 2) {
            Intent intent = new Intent(activity, WebViewAdActivity.class);
            intent.putExtra("intent_webview_address", intent_data);
            intent.putExtra("intent_type", 30000);
            activity.startActivity(intent);
        }
    }
}
