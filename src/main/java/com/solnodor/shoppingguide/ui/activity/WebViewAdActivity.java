/*
 * Shows the page named by the "intent_webview_address" extra in a WebView, with a back button that
 * finishes the activity. The WebView is set up and bridged in initView, and BaseActivity calls
 * loadInitialData only after initView, so JsBridge is attached before the first page loads.
 */
package com.solnodor.shoppingguide.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.jsbridge.JsBridge;

/**
 * 网页页面：在 WebView 中打开 intent_webview_address，页面可通过 JsBridge 调用原生方法；intent_type（来源类型）本页不用
 */
public class WebViewAdActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_ad;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The activity itself is the click listener; onClick finishes only for this back button.
        findViewById(R.id.tv_webview_ad_back).setOnClickListener(this);
        webView = findViewById(R.id.web_view_ad);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        JsBridge.attach(this, webView);
    }

    @Override
    protected void loadInitialData() {
        webView.loadUrl(mIntent.getStringExtra("intent_webview_address"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_webview_ad_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy unbinds the activity's views.
        webView.destroy();
        super.onDestroy();
    }
}
