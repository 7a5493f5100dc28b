/*
 * Callbacks a presenter can invoke on any screen it drives.
 */
package com.dtk.lib_base.mvp;

/**
 * MVP 中 View 的公共回调
 */
public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable e);
}
