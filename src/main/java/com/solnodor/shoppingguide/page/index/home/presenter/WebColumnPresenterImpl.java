/*
 * Runs a web column's WebView through the view interface. init installs a WebViewClient that
 * switches the loading, error and refresh widgets, attaches JsBridge and wires the reload button.
 * loadPage resets those widgets and loads the view's page parameter as the URL. Call init once
 * before loadPage, because without the client no callback would ever hide the loading layout.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnodor.shoppingguide.page.index.home.WebColumnView;
import com.solnodor.shoppingguide.util.jsbridge.JsBridge;
import com.solnodor.shoppingguide.util.log.AppLog;

/**
 * 网页栏目：加载栏目地址，加载中显示提示，失败显示网络错误，重新加载或下拉刷新再加载
 */
public class WebColumnPresenterImpl implements WebColumnPresenter {
    private final WebColumnView view;

    public WebColumnPresenterImpl(WebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                view.getLinearLoading().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLinearLoading().setVisibility(View.GONE);
                // Also ends a pull-to-refresh that started the reload.
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                AppLog.error("WebColumnPresenterImpl-load-->" + failingUrl + " " + description);
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
                // INVISIBLE keeps the WebView's layout space while the error layout is shown;
                // loadPage makes it visible again.
                view.getWebView().setVisibility(View.INVISIBLE);
            }
        });
        JsBridge.attach(view.getCurrentActivity(), view.getWebView());
        // Retry just repeats loadPage, which also hides the error layout.
        view.getBtnErrorReload().setOnClickListener(v -> loadPage());
    }

    @Override
    public void loadPage() {
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getWebView().setVisibility(View.VISIBLE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getWebView().loadUrl(view.getPageParam());
    }
}
