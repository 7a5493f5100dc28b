/*
 * Fixes the start-up order for every activity. onCreate stores the intent, sets the layout and
 * binds views, then calls initPresenter, initData, initView and loadInitialData in that order.
 * Subclasses can therefore read mIntent in any hook and find views bound in initView. The empty
 * onClick lets subclasses pass this as a listener and override only what they handle.
 */
package com.solnodor.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity 基类：加载 getLayoutId 布局并绑定控件，然后依次调用 initPresenter、initData、initView、loadInitialData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent mIntent;
    protected String pageTag;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void loadInitialData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, so every later hook can read it.
        mIntent = getIntent();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initData();
        initView(savedInstanceState);
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy, so subclasses can still use them in their own
        // onDestroy before calling super.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }
}
