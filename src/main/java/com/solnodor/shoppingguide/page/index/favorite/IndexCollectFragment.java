/*
 * Hosts the collect list screen and acts as the CollectView that a CollectPresenterImpl drives.
 * initPresenter creates the presenter with this fragment. initView inflates the layout and pads
 * its top bar, onCreateView binds the view fields, and initData wires the refresh listener and
 * asks the presenter for the first load. After that, each pull-to-refresh asks the presenter to
 * refresh, and so does each time the fragment becomes visible to the user. The first such
 * visibility also sends a logged-out user to the login screen. The presenter reaches the layout
 * only through the getters of this class.
 */
package com.solnodor.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.favorite.CollectView;
import com.solnodor.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.solnodor.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;

import io.reactivex.disposables.CompositeDisposable;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    protected CompositeDisposable subscriptions;

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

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
    /**
     * Not bound through ButterKnife: initView looks it up directly, so unbind never clears it.
     */
    private LinearLayout topBaseLayout;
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
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Starts as "Title", but initData replaces it with an empty string before showing it.
     */
    private String title = "Title";

    /**
     * Created in initPresenter; initData, onVisible and onRefresh all dereference it, so
     * initPresenter must run before any of them.
     */
    private CollectPresenter presenter;

    /**
     * Set to true by the first checkLogin call whatever the login state is, so the login check
     * happens at most once per fragment instance.
     */
    private boolean loginChecked = false ;

    /**
     * Stores the tag in the arguments bundle under key "tag", which the framework keeps when it
     * recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        subscriptions = new CompositeDisposable();
        // Pads the top bar by the value DensityUtil.getStatusBarHeight returns, so with a 24 px
        // result its children start 24 px lower; left, right and bottom padding are reset to 0.
        topBaseLayout = rootView.findViewById(R.id.index_collect_top_base);
        int topPadding = DensityUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, topPadding, 0, 0);
    }

    @Override
    protected void initData() {
        // isPrepared is set before lazyLoad, which tests it.
        isPrepared = true;
        // Pull gestures on the swipe layout now call onRefresh; this uses a bound field, so
        // initData must run after ButterKnife.bind.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        // The presenter's init is called before its first request, which uses TYPE_FIRST; later
        // loads use TYPE_REFRESH.
        presenter.init();
        presenter.requestData(CollectPresenterImpl.TYPE_FIRST);
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only when isVisibleToUser holds does becoming visible refresh the list, run the one-time
        // login check and record a page view with an empty page name.
        if (isVisibleToUser) {
            presenter.requestData(CollectPresenterImpl.TYPE_REFRESH);
            AppLog.debug("IndexPersonalFragment-onVisible->");
            checkLogin() ;
            AnalyticsUtils.trackPage(getContext(), "");
        }
    }

    // 仅首次检查登录状态，未登录时打开登录页
    private void checkLogin(){
        // Example: the first visible call while logged out starts UserLoginActivity and sets the
        // flag; if the user returns still logged out, later visible calls do not open the login
        // page again.
        if (!loginChecked){
            if (!LoginStateUtil.isLogin(getContext())){
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // getActivity() is used without a null check, so this must run while the fragment
                // is attached.
                getActivity().startActivity(intent) ;
                loginChecked = true ;
            }else{
                loginChecked = true ;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            AppLog.debug("IndexPersonalFragment-onInvisible->");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {

        }
        AppLog.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    protected void lazyLoad() {
        if (isDataLoaded && isPrepared) {
            try {
                isDataLoaded = true;
            } catch (Exception e) {
                AppLog.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns the root view; the bound fields stay
        // null until this line, so code that runs before it cannot use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets all 33 bound fields to null, so the getters the presenter uses return
        // null after this point.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    /**
     * Gives the presenter the host activity; getActivity returns null while the fragment is
     * detached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * These getters hand the bound views to the presenter, which works on the layout only through
     * them; each returns null before bind and after unbind.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    /**
     * The invalid and all groups each expose a base row, a checkbox row, a checkbox, a remind
     * text, two bracket texts and a number text.
     */
    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidLeftBracketText() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidRightBracketText() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllLeftBracketText() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllRightBracketText() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    /**
     * Returns the RecyclerView bound from id swipe_target.
     */
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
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
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    /**
     * SwipeToLoadLayout calls this on a pull because initData registered this fragment; it issues
     * the same TYPE_REFRESH request that becoming visible does.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(CollectPresenterImpl.TYPE_REFRESH);
    }

}
