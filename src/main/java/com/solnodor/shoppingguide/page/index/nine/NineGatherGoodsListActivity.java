/*
 * Shows a titled goods list with pull-to-refresh, opened by intent, and leaves list building and
 * loading to NineGatherPresenterImpl. The presenter reaches the views through the NineGatherView
 * getters. The intent supplies the page tag and the title, and initView wires the refresh, back
 * and network-settings listeners. loadInitialData starts the first load only while the list has no
 * adapter, a refresh loads with a different code, and the back area finishes the activity.
 */
package com.solnodor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.solnodor.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.solnodor.shoppingguide.util.titlebar.TitleBarUtils;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener,
        NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    private NineGatherPresenter presenter;
    /**
     * Default title, replaced in initView by the intent_title extra.
     */
    private String titleText = "Title";

    /**
     * Opens the system network settings when the error view's text is tapped, so
     * tvNetErrorGoNetSetting must already be bound.
     */
    public void bindNetSettingClick() {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // This is string concatenation: an intent_tag of "abc" gives a pageTag of "_abc", and a
        // missing extra gives "_null".
        pageTag = "_" + mIntent.getStringExtra("intent_tag");
    }

    @Override
    protected void loadInitialData() {
        // An adapter on the list means the first load has already happened, so a repeat call does
        // nothing. Otherwise the presenter prepares the list before loading with code 70002.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initList();
            presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the title before setText below. A missing extra replaces the default "Title" with
        // null.
        titleText = mIntent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the click listener, so taps on the back area arrive in onClick
        // below.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(titleText);
        //绑定网络异常后跳转系统网络设置页面
        bindNetSettingClick();

        // ll_title_bar must already be bound here, and the adjustment itself is done by
        // TitleBarUtils.
        TitleBarUtils.adaptTitleBar(this, ll_title_bar, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back area has a case, and it closes the activity. Any other id is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        // The view interface asks for the host activity, which is this activity itself.
        return this;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // These getters hand the presenter the bound views, and they hold null once the binder's
        // unbind has run.
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with code 70001 instead of the 70002 used for the first load,
        // and it does not call initList again.
        presenter.loadData(70001);
    }
}
