/*
 * Holds the attached view and the Rx subscriptions a presenter starts. Callbacks that finish after
 * detachView find getView() null, so they should check isViewAttached() first.
 */
package com.dtk.lib_base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 中 Presenter 的基类：持有 View，并在解绑时取消未完成的请求
 */
public class BasePresenter<V extends BaseView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear() disposes every current subscription but keeps the container usable, so the
        // presenter can be attached again and add new work.
        disposables.clear();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
