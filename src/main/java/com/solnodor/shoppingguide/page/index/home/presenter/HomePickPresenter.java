/*
 * Drives the pick page, which shows one goods list at a time: "find" or "picked", switched by the
 * two titles. The first loadData call creates the adapter and wires the title and reload
 * listeners, and every call requests page 1 of the selected list. After a successful load it opens
 * the pending push URL once. syncScrollPosition binds the home page's shared float button to this
 * list. destroy drops any pending request.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.home.HomePickView;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solnodor.shoppingguide.ui.widget.recycler.FloatBtnHelper;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 精选页：“发现好券”（find）和“精选”（picked）两个商品列表，标题切换；推送跳转地址只处理一次
 */
public class HomePickPresenter {
    private static final String LIST_FIND = "find";
    private static final String LIST_PICKED = "picked";
    /**
     * 推送要打开的网页地址，处理后清空
     */
    public static String pushJumpUrl = "";
    private final HomePickView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;
    /**
     * Starts on "picked", matching the title state set by showTitles on the first load.
     */
    private String list = LIST_PICKED;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    public void loadData() {
        // The adapter doubles as a marker that setup is done, so the listeners are wired only
        // once.
        if (adapter == null) {
            adapter = new GoodsListAdapter(view.getCurrentActivity());
            view.getRecyclerView().setAdapter(adapter);
            view.getTitleFindLayout().setOnClickListener(v -> selectList(LIST_FIND));
            view.getTitlePickedLayout().setOnClickListener(v -> selectList(LIST_PICKED));
            errorPanel().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
            showTitles();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "home/picked");
        params.put("list", list);
        params.put("page", "1");
        // Any earlier request is cleared, so after a list switch an older response cannot
        // overwrite the new list.
        disposables.clear();
        disposables.add(ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(RequestParamsBuilder.build(params, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    if (result.getStatus() != 0) {
                        showError(result.getMsg());
                        return;
                    }
                    errorPanel().setVisibility(View.GONE);
                    adapter.setData(result.getData());
                    // The jump runs only after a successful load; because handlePushJump empties
                    // pushJumpUrl, later loads do nothing.
                    handlePushJump(pushJumpUrl);
                }, throwable -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    showError(String.valueOf(throwable));
                }));
    }

    /**
     * 网络错误面板与列表同在下拉刷新布局的父布局中
     */
    private View errorPanel() {
        // The panel is looked up from the pull-to-refresh layout's parent on every call rather
        // than being kept.
        return ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.linear_net_error_reload);
    }

    private void showError(String message) {
        AppLog.error("HomePickPresenter-loadData-->" + message);
        errorPanel().setVisibility(View.VISIBLE);
    }

    private void selectList(String newList) {
        // Tapping the selected title again does nothing.
        if (!newList.equals(list)) {
            list = newList;
            showTitles();
            // The old goods are cleared first, so they do not show under the new title while the
            // new list loads.
            adapter.setData(null);
            loadData();
        }
    }

    /**
     * 选中的标题用主题色并显示指示线
     */
    private void showTitles() {
        boolean find = LIST_FIND.equals(list);
        int selected = view.getCurrentActivity().getResources().getColor(R.color.color_theme);
        int normal = view.getCurrentActivity().getResources().getColor(R.color.color_text_dark);
        view.getTitleFindText().setTextColor(find ? selected : normal);
        view.getTitleFindLine().setVisibility(find ? View.VISIBLE : View.INVISIBLE);
        view.getTitlePickedText().setTextColor(find ? normal : selected);
        view.getTitlePickedLine().setVisibility(find ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 首页的悬浮按钮改为跟随本页列表，显示位置 position / 总数；分类面板未打开时显示广告悬浮层
     */
    public void syncScrollPosition(int position) {
        // With no float-button layout, nothing is changed, not even the scroll listeners.
        if (view.getFloatBtnBaseLayout() == null) {
            return;
        }
        if (!view.isCategoryOpened()) {
            view.getDragFloatView().setVisibility(View.VISIBLE);
        }
        RecyclerView recycler = view.getRecyclerView();
        // All scroll listeners are removed before binding, so listeners from a page bound earlier
        // stop driving the shared button.
        recycler.clearOnScrollListeners();
        FloatBtnHelper.bind(recycler, view.getFloatBtnBaseLayout(), view.getFloatNumBase(), view.getFloatNumCurrent(),
                view.getFloatNumTotal(), view.getFloatToTopBase());
        // Shows position as given, with no conversion.
        view.getFloatNumCurrent().setText(String.valueOf(position));
        view.getFloatNumTotal().setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
    }

    /**
     * 打开推送的网页地址，只处理一次
     */
    public void handlePushJump(String url) {
        Activity activity = view.getCurrentActivity();
        // Nothing happens with an empty URL or a missing activity, and pushJumpUrl is left set for
        // a later call.
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        // The URL and IndexActivity.isFromPush are cleared before the page opens, so the same push
        // is not handled twice.
        pushJumpUrl = "";
        IndexActivity.isFromPush = false;
        Intent intent = new Intent(activity, WebViewAdActivity.class);
        intent.putExtra("intent_webview_address", url);
        activity.startActivity(intent);
    }

    /**
     * Clears the pending goods request so its callback never touches the view.
     */
    public void destroy() {
        disposables.clear();
    }
}
