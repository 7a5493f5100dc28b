/*
 * Shows one category's goods as a two-column grid with pull-to-refresh and a network-error panel,
 * and hands the loading and list logic to a presenter. newInstance stores the category id, name,
 * page index and source tag as arguments. initView reads them, sets up the grid, marks the view
 * prepared and calls lazyLoad, which starts loading only when the page is both visible and
 * prepared. The presenter reaches the bound views through the HomeCategoryView accessors, while
 * floating controls and snap lines come from static getters of IndexHomeNewFragment.
 */
package com.solnodor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.solnodor.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.stat.route.helper.RouteStatHelper;
import com.solnodor.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, HomeCategoryView {

    // region >>> Variables

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    IndexHomeNewFragment indexHomeFragment = new IndexHomeNewFragment();
    private HomeCategoryPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * These start empty rather than null, and initView replaces them only with non-empty argument
     * values, so a missing argument leaves "".
     */
    private String categoryId = "";
    private String categoryName = "";
    private int pageIndex = 1;//从1开始
    private String fromStat = "";
    private String statValue = "";

    // endregion

    // region >>> Override Methods

    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String fromStat) {
        // Page name and id are stored as strings: pageName + "" turns a null name into the text
        // "null", and an id of 12 becomes "12", which initView later reads with getString.
        Bundle args = new Bundle();
        args.putString("page_name", pageName + "");
        args.putString("page_id", pageId + "");
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statValue = RouteStatHelper.buildRoute(false,
                    fromStat, pageIndex + 1 + "");
        }
        // The route event and statValue use pageIndex + 1 + "": the addition runs before the
        // string concatenation, so pageIndex 2 gives "3". trackPageEvent receives pageIndex
        // unchanged, "2".
        RouteStatHelper.onEvent(getHostActivity().getApplicationContext(), "click",
                pageIndex + 1 + "", fromStat, "normal", null);
        AnalyticsUtils.trackPage(getContext(), categoryName);
        AnalyticsUtils.trackPageEvent(getContext(), pageIndex + "", "",
                categoryName, categoryId);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    protected void initView() {
        // Arguments override the field defaults only when they are non-empty, so an empty page_id
        // or page_name keeps the current value; pageIndex falls back to 1 when the key is missing.
        String categoryIdInit = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(categoryIdInit)) {
            categoryId = categoryIdInit;
        }
        String categoryNameInit = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(categoryNameInit)) {
            categoryName = categoryNameInit;
        }
        pageIndex = getArguments().getInt("page_index", 1);
        AppLog.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        AppLog.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        fromStat = getArguments().getString("page_from_stat", "");
        // statValue is rebuilt from the arguments here, so the presenter can read it through
        // getStatValue before lazyLoad starts any load.
        statValue = RouteStatHelper.buildRoute(false,
                fromStat, pageIndex + 1 + "");
        // Two columns per row. The grid manager is kept in a field because lazyLoad reads the last
        // visible position from it and the presenter gets it through getLayoutManager.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(getContext().getApplicationContext(), SpaceItemDecoration.TYPE_GRID, 0);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared must be set before lazyLoad runs, or its guard returns without loading even
        // when the page is already visible.
        isPrepared = true;
        lazyLoad();
        initNetErrorListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLazyLoaded) {
        }
    }

    /**
     * 网络错误时前往网络设置
     */
    public void initNetErrorListener() {
        // Only the settings link is wired here; the reload button goes to the presenter through
        // getErrorReloadButton.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingNavigator.openNetSetting(getContext());
            }
        });
    }

    /**
     * 也会在initView方法执行后执行
     */
    @Override
    protected void lazyLoad() {
        //只在可见且视图就绪时加载
        if (!isUserVisible || !isPrepared) {
            return;
        }
        // The position is reset to 1 first. It stays at 1 for a first load and is replaced by the
        // last visible item when the list was already set up.
        presenter.updateScrollPosition(1);
        // A recycler with no adapter has not been filled yet, so this branch builds the list,
        // attaches its listeners and starts a LOAD_FIRST load. On later visits the existing data
        // is kept and only the scroll position is reported.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initList();
            presenter.initListeners();
            presenter.loadData(HomeCategoryPresenter.LOAD_FIRST);
        } else {
            presenter.updateScrollPosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onItemClick(int position) {
    }

    // endregion

    // region >>> 接口部分方法

    @Override
    public Activity getHostActivity() {
        // activity is held by the base fragment; initData uses it to get the application context
        // for the route event.
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return this.categoryId;
    }

    @Override
    public String getStatValue() {
        return this.statValue;
    }

    @Override
    public View getSnapTopLine() {
        // The snap lines and floating controls belong to the host page and come from static
        // getters, so the category pages share whichever views the host page exposes.
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtnBaseLayout() {
        return IndexHomeNewFragment.getFloatBtnBase();
    }

    @Override
    public LinearLayout getFloatNumBase() {

        return IndexHomeNewFragment.getFloatNumBase();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopBase() {

        return IndexHomeNewFragment.getFloatToTopBase();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public void onRefresh() {
        // A pull gesture on the swipe layout lands here because initView registered this fragment
        // as its refresh listener. The presenter then performs the LOAD_REFRESH load.
        presenter.loadData(HomeCategoryPresenter.LOAD_REFRESH);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding must follow super.onCreateView so that the view it returns exists. Until this
        // call, the @Bind fields hold nothing.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the bound fields, so the view accessors
        // return null until the view is created and bound again.
        ButterKnife.unbind(this);
    }
    // endregion
}
