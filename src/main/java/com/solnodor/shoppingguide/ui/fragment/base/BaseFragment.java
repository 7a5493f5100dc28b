/*
 * Works like BaseChildFragment, except that there is no once-only visible hook and no view
 * binding, which subclasses do in onCreateView. After inflateView, onViewCreated runs initView and
 * then initData, and then runs the visible callbacks if the fragment is visible. lazyLoad runs
 * every time the fragment becomes visible with a view; isLazyLoaded only records that this has
 * happened at least once. isFragmentHidden mirrors the last onHiddenChanged value.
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

/**
 * 页面 Fragment 基类：onCreate 中创建 Presenter，inflateView 加载 rootView，子类在 onCreateView 中绑定控件，
 * 之后依次调用 initView、initData；可见（setUserVisibleHint 或 onHiddenChanged）时调用 onVisible 和 lazyLoad。
 * activity 为静态字段，供子类的静态方法使用。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Also refreshed in onResume, so it points to the activity of whichever subclass attached or
     * resumed most recently.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isUserVisible = true;
    protected boolean isPrepared;
    protected boolean isFragmentHidden;
    /**
     * Set after each lazyLoad and never reset here, not even when the view is destroyed.
     */
    protected boolean isLazyLoaded;
    protected boolean pageStatEnabled = true;

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initPresenter();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView must set rootView. If it stays null, the fragment has no view and Android
        // never calls onViewCreated.
        inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // The flag starts true, so a fragment that never gets a hint loads as soon as its view
        // exists.
        if (isUserVisible) {
            onVisible();
            lazyLoad();
            isLazyLoaded = true;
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
        isFragmentHidden = hidden;
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        isUserVisible = visible;
        // Without a view, only the flag is recorded, and onViewCreated applies it later.
        if (rootView == null) {
            return;
        }
        if (visible) {
            onVisible();
            lazyLoad();
            isLazyLoaded = true;
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isPrepared = false;
    }
}
