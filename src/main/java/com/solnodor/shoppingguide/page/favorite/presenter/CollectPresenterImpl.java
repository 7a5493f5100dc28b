/*
 * Drives the favorites page. init connects the list, the manage bar and the buttons to a
 * CollectGoodsAdapter, and requestData loads the logged-in user's favorites. Loading and deleting
 * both go through load, and onLoaded replaces the whole list with the returned data, so a delete
 * relies on the server returning the remaining favorites. showGoods, setManageMode and
 * updateCheckState keep the manage bar, bottom bar, counters and check boxes in step with the
 * adapter. init must run first, because every other method uses the adapter it creates.
 */
package com.solnodor.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.favorite.CollectView;
import com.solnodor.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.solnodor.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.ui.widget.recycler.FloatBtnHelper;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏页：登录用户的收藏列表；管理模式下可勾选失效商品或全部商品并删除；未登录时显示登录提示
 */
public class CollectPresenterImpl implements CollectPresenter {
    /** 刷新 */
    public static final int TYPE_REFRESH = 70001;
    /** 首次加载，显示加载中 */
    public static final int TYPE_FIRST = 70002;
    private final CollectView view;
    private CollectGoodsAdapter adapter;
    /**
     * Mirrors the adapter's manage mode so the manage button can flip it.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final Activity activity = view.getHostActivity();
        RecyclerView recycler = view.getGoodsListView();
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // updateCheckState is the adapter's tap callback, so toggling an item refreshes the counts
        // and boxes.
        adapter = new CollectGoodsAdapter(activity, this::updateCheckState);
        recycler.setAdapter(adapter);
        // 悬浮按钮、未登录提示与列表在同一容器中
        View content = (View) view.getSwipeLayout().getParent();
        FloatBtnHelper.bind(recycler, content.findViewById(R.id.relative_float_btn), content.findViewById(R.id.linear_float_btn_num),
                content.findViewById(R.id.tv_float_btn_num_current),
                content.findViewById(R.id.tv_float_btn_num_total), content.findViewById(R.id.linear_float_btn_to_top));
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, UserLoginActivity.class)));
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(
                v -> NetSettingNavigator.openNetSetting(activity));
        view.getErrorReloadButton().setOnClickListener(v -> requestData(TYPE_FIRST));
        view.getCollectManageLayout().setOnClickListener(v -> setManageMode(!manageMode));
        view.getInvalidBaseLayout().setOnClickListener(v -> {
            // Reads the box's current state and checks the opposite: for example, an unchecked box
            // checks every invalid item. updateCheckState then runs because checkInvalid does not
            // call back.
            adapter.checkInvalid(!view.getInvalidCheckBox().isChecked());
            updateCheckState();
        });
        view.getAllBaseLayout().setOnClickListener(v -> {
            // Works the same way for all goods: an unchecked "all" box checks every item, and a
            // checked one clears every check.
            adapter.checkAll(!view.getAllCheckBox().isChecked());
            updateCheckState();
        });
        view.getDeleteLayout().setOnClickListener(v -> deleteChecked());
        // Login changes are watched only when the host activity is a LifecycleOwner; logging in or
        // out then reloads the list as a first load.
        if (activity instanceof LifecycleOwner) {
            LoginStateUtil.observeLoginChange(activity, (LifecycleOwner) activity, () -> requestData(TYPE_FIRST));
        }
    }

    @Override
    public void requestData(int type) {
        Activity activity = view.getHostActivity();
        boolean login = LoginStateUtil.isLogin(activity);
        // When not logged in, no request is sent. showGoods(null) empties the list, which hides
        // the manage bar and leaves manage mode.
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            view.getSwipeLayout().setRefreshing(false);
            showGoods(null);
            return;
        }
        // Only a first load shows the loading layout; a refresh relies on the swipe indicator.
        if (type == TYPE_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "user/favorites");
        load(params);
    }

    /**
     * 删除勾选的商品，服务端返回剩余的收藏
     */
    private void deleteChecked() {
        // With nothing checked, a toast is shown and no request is sent.
        if (adapter.getCheckedIds().isEmpty()) {
            Toast.makeText(view.getHostActivity(), R.string.collect_delete_none, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "user/favorite_delete");
        // Joins the ids with commas in the order they were checked, for example "12,15".
        params.put("ids", TextUtils.join(",", adapter.getCheckedIds()));
        load(params);
    }

    private void load(HashMap<String, String> params) {
        // Sends the request on the IO scheduler and handles the result on the main thread. On
        // error the failure is logged and null is passed to onLoaded, which shows the error
        // layout.
        ApiClient.create(ApiClient.BASE_URL)
                .getCollectGoods(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, throwable -> {
                    AppLog.error("CollectPresenterImpl-load-->" + throwable);
                    onLoaded(null);
                });
    }

    /**
     * result 为 null 时请求失败，显示网络错误
     */
    private void onLoaded(BaseResult<List<CollectGoodsBean>> result) {
        // The loading and refresh indicators end on every outcome, including failure.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // The error layout shows only when the request failed. A non-zero status keeps the current
        // list and shows the server message in a toast.
        view.getErrorReloadLayout().setVisibility(result == null ? View.VISIBLE : View.GONE);
        if (result != null && result.getStatus() != 0) {
            Toast.makeText(view.getHostActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (result != null) {
            showGoods(result.getData());
        }
    }

    private void showGoods(List<CollectGoodsBean> goods) {
        // A null list becomes an empty one. adapter.setData also clears all checks.
        adapter.setData(goods == null ? new ArrayList<CollectGoodsBean>() : goods);
        view.getCollectManageLayout().setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // With nothing listed, manage mode is left, which also hides the bottom bar.
        if (adapter.getItemCount() == 0) {
            setManageMode(false);
        }
        updateCheckState();
    }

    private void setManageMode(boolean manage) {
        manageMode = manage;
        adapter.setManageMode(manage);
        view.getCollectManageText().setText(manage ? R.string.collect_manage_done : R.string.collect_manage);
        // 失效、全选和删除所在的底部栏
        ((View) view.getDeleteLayout().getParent()).setVisibility(manage ? View.VISIBLE : View.GONE);
        updateCheckState();
    }

    /**
     * 更新失效、全选的数量和勾选状态
     */
    private void updateCheckState() {
        int total = adapter.getItemCount();
        int invalid = adapter.getInvalidCount();
        showCount(view.getAllLeftBracketText(), view.getAllNumText(), view.getAllRightBracketText(), total);
        showCount(view.getInvalidLeftBracketText(), view.getInvalidNumText(), view.getInvalidRightBracketText(), invalid);
        // The "all" box is checked only when the list is not empty and every item's id is checked.
        // For example, 3 items with 3 checked gives checked, and 0 items always gives unchecked.
        view.getAllCheckBox().setChecked(total > 0 && adapter.getCheckedIds().size() == total);
        view.getInvalidCheckBox().setChecked(adapter.isInvalidAllChecked());
    }

    private void showCount(TextView left, TextView num, TextView right, int count) {
        // A count of 0 hides the brackets and the number together.
        int visibility = count > 0 ? View.VISIBLE : View.GONE;
        left.setVisibility(visibility);
        num.setVisibility(visibility);
        right.setVisibility(visibility);
        num.setText(String.valueOf(count));
    }
}
