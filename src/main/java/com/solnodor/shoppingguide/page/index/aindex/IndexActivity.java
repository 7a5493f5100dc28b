/*
 * Hosts the home screen's tabs. A click on a bottom tab view is matched through TAB_IDS to an
 * index, and selectTab hides the current fragment, then shows the chosen one or creates it on
 * first use. TAB_IDS, TAGS and fragments are matched by index, so they must keep the same length
 * and order. Push intents, at launch or through onNewIntent, are passed to the current tab, and
 * the back key is offered to the current tab first. refreshIndexConfig reloads the search hot
 * words into a static field of IndexHomePresenter.
 */
package com.solnodor.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.solnodor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.solnodor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.solnodor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solnodor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solnodor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.solnodor.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：底部页签切换各个页签 Fragment；推送打开时把 intent 交给当前页签
 */
public class IndexActivity extends BaseActivity {
    /**
     * 由推送打开时为 true，页面处理推送跳转后置回 false
     */
    public static boolean isFromPush = false;
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_nine,
            R.id.tv_index_tab_ddq, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};
    /**
     * Fragment tags, matched by index with TAB_IDS.
     */
    private static final String[] TAGS = {"tab_home", "tab_category", "tab_nine", "tab_ddq", "tab_collect", "tab_personal"};
    /**
     * Each tab's fragment, created the first time the tab is shown and null until then.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Starts at -1 so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Tab 0 is selected before handlePush so that getCurrentFragment has a fragment to return.
        selectTab(0);
        handlePush(mIntent);
    }

    @Override
    public void onClick(View v) {
        // A click from a view that is not a tab matches no id and does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * 显示第 index 个页签，第一次显示时创建它的 Fragment
     */
    public void selectTab(int index) {
        // Selecting the current tab again does nothing and starts no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            // A fragment is added once and afterwards only hidden or shown, never replaced, so
            // each tab keeps its state.
            transaction.add(R.id.frame_index_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the transaction at once, so a new fragment is attached before
        // handlePush passes it an intent.
        transaction.commitNow();
        currentTab = index;
        // Only the selected tab's label uses the theme color; the others are gray.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index
                    ? getResources().getColor(R.color.color_theme) : Color.GRAY);
        }
    }

    public Fragment getCurrentFragment() {
        // Valid only after selectTab has run once, because currentTab starts at -1.
        return fragments[currentTab];
    }

    private Fragment createTab(int index) {
        // Index 5, or any other index not listed, falls through to the personal center tab.
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAGS[0]);
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexNineNewFragment.newInstance(TAGS[2]);
            case 3:
                return IndexDdqNewFragment.newInstance(TAGS[3]);
            case 4:
                return IndexCollectFragment.newInstance(TAGS[4]);
            default:
                return IndexPersonalCenterFragment.newInstance(TAGS[5]);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent; mIntent is kept in step
        // with it.
        setIntent(intent);
        mIntent = intent;
        handlePush(intent);
    }

    /**
     * 推送打开（带 INTENT_FROM_TYPE）时交给当前页签处理
     */
    private void handlePush(Intent intent) {
        // Only an intent with the INTENT_FROM_TYPE extra counts as a push.
        if (intent == null || intent.getStringExtra("INTENT_FROM_TYPE") == null) {
            return;
        }
        // The flag is set before forwarding, and the page that handles the push sets it back to
        // false.
        isFromPush = true;
        Fragment fragment = getCurrentFragment();
        // BaseChildFragment is checked first; a fragment of any other type does not receive the
        // intent.
        if (fragment instanceof BaseChildFragment) {
            ((BaseChildFragment) fragment).onNewIntent(intent);
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the tab; if the tab handles it, the key is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackKeyHandled(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前页签先处理返回键（如关闭弹出面板），处理了返回 true
     */
    private boolean isBackKeyHandled(int keyCode, KeyEvent event) {
        // The favorites tab (4) has no case here, so its back key goes straight to the default
        // handling.
        switch (currentTab) {
            case 0:
                return IndexHomeNewFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
            case 2:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }

    /**
     * 重新加载首页各页签的数据：首页页签由调用方先行的 IndexHomeNewFragment.refreshHome 重新加载，
     * 其余页签显示时各自加载，此处没有另外的数据
     */
    public void refreshIndexData() {
    }

    /**
     * 重新加载首页配置：各搜索框使用的搜索热词
     */
    public void refreshIndexConfig() {
        // Loads the hot search words. Null data keeps the previous list, and errors are only
        // logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "search/hot_words");
        ApiClient.create(ApiClient.BASE_URL)
                .getHotWords(RequestParamsBuilder.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getData() != null) {
                        IndexHomePresenter.hotSearchList = result.getData();
                    }
                }, throwable -> AppLog.error("IndexActivity-refreshIndexConfig-->" + throwable));
    }
}
