/*
 * Base fragment that wires a presenter to its view in a fixed order. onCreateView inflates the
 * layout, binds the ButterKnife fields, creates and attaches the presenter, and only then calls
 * initView, so subclasses can use bound views and getPresenter() there. onDestroyView undoes this
 * by detaching the presenter, which cancels its pending work, and unbinding the views. The loading
 * callbacks do nothing by default, and errors are only logged.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solnodor.shoppingguide.util.log.AppLog;

/**
 * MVP Fragment 基类：创建 Presenter，加载布局并绑定控件后调用 initView
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    private P presenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView(View rootView);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // createPresenter may return null; every later use of the presenter here is guarded, but
        // getPresenter() then returns null to subclasses.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching clears the presenter's disposables, so requests still running cannot deliver
        // into views that are being destroyed.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
        // The log line is prefixed with the runtime subclass name, e.g. "HomeFragment-onError-->",
        // so it shows which screen failed.
        AppLog.error(getClass().getSimpleName() + "-onError-->" + e);
    }
}
