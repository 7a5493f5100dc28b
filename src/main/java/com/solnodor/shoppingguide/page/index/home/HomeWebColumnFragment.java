/*
 * Shows a web page column in an ExtendedWebView under pull-to-refresh, serving as the view side
 * for WebColumnPresenterImpl. initData reads the page parameter, hooks up refresh, initialises the
 * presenter, hides the back button, marks the fragment prepared and calls lazyLoad. lazyLoad hides
 * the shared floating views and loads the page only the first time it passes its checks. After
 * that, only pull-to-refresh reloads the page. The presenter works on the screen through the
 * getters.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.solnodor.shoppingguide.page.index.home.presenter.WebColumnPresenterImpl;
import com.solnodor.shoppingguide.page.index.home.view.ExtendedWebView;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;

/**
 * @desc 首页中的网页栏目界面
 */
public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, WebColumnView {

    //分类的链接
    String pageParam;
    /**
     * Set in initPresenter; initData, lazyLoad and onRefresh all call into it.
     */
    private WebColumnPresenter presenter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//上下拉刷新
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    //网络错误提示布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//无网络提示主布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//跳去网络设置界面

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;//左上角的返回按钮

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载中提示

    /**
     * Stays false until lazyLoad first loads the page; after that lazyLoad never loads again, and
     * only onRefresh reloads.
     */
    private boolean isWebLoaded = false;

    /**
     * The "" + concatenation turns a null name or parameter into the string "null". Only
     * PAGE_STR_PARAM1 is read back in this class.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String pageParam, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageParam);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @desc 去网络设置界面
     */
    public void setupNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去设置网络
                NetSettingNavigator.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isUserVisible && isPrepared) {//即显示用户可见，又显示切换完成后
            try {
                // Any exception thrown while hiding IndexHomeNewFragment's shared floating views
                // is ignored, so the page load below still runs.
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtnBase().setVisibility(View.GONE);
            } catch (Exception e) {
            }
            if (!isWebLoaded) {
                presenter.loadPage();
                // The flag is set after loadPage returns, so if loadPage throws, a later lazyLoad
                // tries again.
                isWebLoaded = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFragmentHidden) {
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initData() {
        try {//获取传递进来的链接
            // If the fragment has no arguments, the resulting exception is swallowed and pageParam
            // stays null.
            pageParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // init runs before isPrepared is set, so the first loadPage call from lazyLoad always
        // comes after it.
        presenter.init();
        linear_left_back.setVisibility(View.INVISIBLE);

        // lazyLoad does nothing until this flag is true.
        isPrepared = true;
        lazyLoad();
        setupNetErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new WebColumnPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    /**
     * May return null when the arguments could not be read in initData.
     */
    @Override
    public String getPageParam() {
        return pageParam;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Calls loadPage directly, without checking or setting isWebLoaded.
        presenter.loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by super; every @Bind id must exist in that view or
        // binding throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null until the view is created and bound again.
        ButterKnife.unbind(this);
    }
}
