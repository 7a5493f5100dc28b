/*
 * isVisibleToUser starts true, so a fragment shown directly gets its visible callbacks in
 * onViewCreated. Visibility changes that arrive before the view exists are only recorded, and they
 * take effect when onViewCreated runs. onFirstVisible runs once per instance, because isFirstLoad
 * is not reset when the view is destroyed. onVisible and lazyLoad run on every change to visible,
 * so subclasses must guard against loading twice themselves.
 */
package com.solnodor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 首页各页签 Fragment 基类：onCreate 中创建 Presenter，initView 加载 rootView，控件绑定后调用 initData；
 * 可见（setUserVisibleHint 或 onHiddenChanged）时调用 onVisible 和 lazyLoad，第一次可见时先调用 onFirstVisible。
 * activity 为静态字段，供子类的静态方法使用。
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Overwritten on every attach of any subclass, so it holds the activity of the fragment
     * attached most recently.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser = true;
    protected boolean isPrepared;
    protected boolean isFirstLoad = true;
    protected boolean isDataLoaded;

    /**
     * Must set rootView; onCreateView binds the views to it and returns it.
     */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onNetworkRetry() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Visible callbacks run after initData, so a subclass's data set-up is done before
        // onFirstVisible and lazyLoad.
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        isVisibleToUser = visible;
        // Before a view exists only the flag changes; onViewCreated later acts on it.
        if (rootView == null) {
            return;
        }
        if (visible) {
            dispatchVisible();
        } else {
            onInvisible();
        }
    }

    private void dispatchVisible() {
        // Cleared before the call, so onFirstVisible cannot run again even if it changes
        // visibility itself.
        if (isFirstLoad) {
            isFirstLoad = false;
            onFirstVisible();
        }
        onVisible();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With rootView null, later visibility changes only record the flag until a new view is
        // created.
        rootView = null;
        isPrepared = false;
    }
}
