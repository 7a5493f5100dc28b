/*
 * Shows one category of the snap-up ranking inside a SnapUpActivity, asking SnapUpListPresenter
 * for data only when the page is visible, prepared and still empty. The result arrives in
 * showSnapUpList, which turns the goods into one top-three card followed by one row per remaining
 * goods and hands them to SnapUpListMultiAdapter. Taps open goods detail with an event route built
 * in initView, scrolling reports exposure through ExposureReporter, and the load status view
 * switches between skeleton, content, empty and error. Arguments must come from newInstance,
 * because initView reads them without a null check.
 */
package com.solnodor.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.model.SnapUpListMultiItemPhp;
import com.solnodor.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpListContract;
import com.solnodor.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solnodor.shoppingguide.util.ExposureReporter;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.solnodor.shoppingguide.util.stat.route.helper.RouteStatHelper;
import com.solnodor.shoppingguide.util.stat.route.helper.StatRouteBuilder;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment<SnapUpListPresenter> implements SnapUpListContract.SnapUpListView {

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private SnapUpListMultiAdapter snapUpAdapter;
    /**
     * Adapter rows, rebuilt as a new list on each showSnapUpList; an empty list means nothing has
     * been shown yet, so lazyLoad will request data again.
     */
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();
    /**
     * 已加载条目的数量
     */
    private int itemCount = 0;
    private int pageId;
    private String pageName;
    /**
     * Host activity, set on attach and cleared on detach; load and retry callbacks skip the
     * request while it is null, and exposure reports read their statistics names from it.
     */
    private SnapUpActivity snapUpActivity;
    /**
     * 骨架屏
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Creates the fragment with the arguments initView reads; the route is stored as a
     * Serializable but read back with getString, which works because the value is a String.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, String statRoute) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", statRoute);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private int pageIndex;
    private String statSourceRoute;
    private String eventRoute;
    private String categoryTitle;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SnapUpActivity; any other host throws
        // ClassCastException on attach.
        snapUpActivity = (SnapUpActivity) context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        snapUpActivity = (SnapUpActivity) activity;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        snapUpActivity = null;
    }
    @Override
    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }
    @Override
    protected void initView(View rootView) {
        // A missing page id falls back to -1 and a missing index to 1; the id is later sent to the
        // presenter as a string.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        String pageFromStat = getArguments().getString("page_from_stat", "");
        statSourceRoute = RouteStatHelper.buildRoute(false, pageFromStat, "疯抢榜栏目页");
        // The category number counts from one, so pageIndex 0 gives the suffix 1; the title ends
        // the event route handed to goods detail.
        categoryTitle = "疯抢榜分类" + (pageIndex + 1);
        eventRoute = RouteStatHelper.buildRoute(false, statSourceRoute, categoryTitle);
        // Pull-to-refresh is off, so data is requested only by lazyLoad, the retry button or the
        // adapter's reload callback.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (snapUpActivity != null) {
                    getPresenter().loadSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
                }
            }
        });
        //初始化列表
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        snapUpAdapter = new SnapUpListMultiAdapter(items, pageId);
        snapUpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Item 0 is the top-three card, so its three child views map to ranks 1 to 3;
                // every later item holds one goods whose rank is its position plus 3, so position
                // 1, the fourth goods, gets rank 4.
                switch (view.getId()) {
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                    case R.id.linear_snap_up_item_base:
                        openGoodsDetail(position + 3, snapUpAdapter.getData().get(position).getRankListSnap());
                        break;
                    default:
                        break;
                }
            }
        });
        snapUpAdapter.setOnReloadListener(() -> {
            if (snapUpActivity != null) {
                getPresenter().loadSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
            }
        });
        //设置上拉加载回调
        snapUpAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(snapUpAdapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the layout manager set above is a LinearLayoutManager;
                // each scroll reports exposure up to the last visible row with a limit of 10.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                trackExposure(lastItemPosition, 10);
            }
        });
        // isPrepared must be set before lazyLoad, since lazyLoad requests data only once the views
        // and adapter exist to receive it.
        isPrepared = true;
        lazyLoad();
    }
    /**
     * 上报曝光数据
     *
     * @param index 最后一个显示项位置
     * @param limit 限制个数
     */
    private void trackExposure(int index, int limit) {
        try {
            // Reports only when more than 10 rows are loaded: 12 goods give 1 card plus 9 rows, 10
            // items, so nothing is sent, while 13 goods give 11 items and are reported. Any
            // exception, including one from a null host, is caught and dropped.
            if (itemCount > limit) {
                ExposureReporter.reportListExposure(index, itemCount + "", limit, snapUpActivity.getStatListName(),
                        snapUpActivity.getStatPageId(), snapUpActivity.getStatPageTitle(),
                        snapUpActivity.getStatRoute(), recyclerGoodsList);
                ExposureReporter.reportPageExposure(0, snapUpActivity.getStatPageName(),
                        snapUpActivity.getStatRoute());
            }
        } catch (Exception ignore) {
        }
    }
    @Override
    protected void lazyLoad() {
        //列表数据为空，加载数据
        if (isUserVisible && isPrepared && (items == null || items.size() == 0)) {
            if (snapUpActivity != null) {
                getPresenter().loadSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
            }
        }
    }
    /**
     * 打开商品详情
     */
    private void openGoodsDetail(int goodsPosition, NormGoodsBean normGoodsBean) {
        // Only id, image and title are carried to the detail page, together with the event route
        // built in initView.
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(normGoodsBean.getId());
        intentGoodsDetailBean.setImage(normGoodsBean.getImage());
        intentGoodsDetailBean.setGoodsName(normGoodsBean.getTitle());
        // 统计路径
        StatRouteBuilder builder = new StatRouteBuilder();
        builder.setFromPage("");
        builder.setEventRoute(eventRoute);
        intentGoodsDetailBean.setEventRoute(eventRoute);
        //启动详情
        GoodsDetailNavigator.toGoodsDetail(getActivity(), intentGoodsDetailBean);
    }
    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp data) {
        // Rows and count are reset before any early return, so a null or empty result leaves the
        // list empty and lazyLoad can request again.
        items = new ArrayList<>();
        itemCount = 0;
        if (null == data) {
            loadStatusView.showEmpty();
            return;
        }
        //添加Banner卡片
        SnapUpListItemEntityPhp snapUpListItemEntityPhp = new SnapUpListItemEntityPhp();
        snapUpListItemEntityPhp.setBanner(data.getBanner());
        snapUpListItemEntityPhp.setDeadline(data.getDeadline());
        snapUpListItemEntityPhp.setServer_time(data.getServer_time());
        List<NormGoodsBean> normGoodsBeanList = data.getData();
        //添加数据
        if (null == normGoodsBeanList || normGoodsBeanList.size() <= 0) {
            loadStatusView.showEmpty();
            return;
        }
        //TOP3
        List<NormGoodsBean> normGoodsBeanTopList = new ArrayList<>();
        int normGoodsSize = normGoodsBeanList.size();
        // With more than three goods, the first three form the card and each remaining goods gets
        // its own row, so 5 goods give 3 items; otherwise all one to three goods go into the card
        // alone and itemCount is 1.
        if (normGoodsSize > 3) {
            SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(1);
            for (int i = 0; i < 3; i++) {
                normGoodsBeanTopList.add(normGoodsBeanList.get(i));
            }
            snapUpListItemEntityPhp.setData(normGoodsBeanTopList);
            snapUpListMultiItemPhp.setRankTopSnap(snapUpListItemEntityPhp);
            items.add(snapUpListMultiItemPhp);
            for (int i = 3; i < normGoodsSize; i++) {
                SnapUpListMultiItemPhp snapUpListMultiItemPhpList = new SnapUpListMultiItemPhp(2);
                snapUpListMultiItemPhpList.setRankListSnap(normGoodsBeanList.get(i));
                items.add(snapUpListMultiItemPhpList);
            }
            snapUpAdapter.setNewData(items);
            // All goods arrive in one response, so load-more is ended at once with the no-more
            // message.
            snapUpAdapter.loadMoreEnd("没有更多宝贝了");
            itemCount = items.size();
        } else {
            SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(1);
            for (NormGoodsBean normGoodsBean : normGoodsBeanList) {
                normGoodsBeanTopList.add(normGoodsBean);
            }
            snapUpListItemEntityPhp.setData(normGoodsBeanTopList);
            snapUpListMultiItemPhp.setRankTopSnap(snapUpListItemEntityPhp);
            items.add(snapUpListMultiItemPhp);
            snapUpAdapter.setNewData(items);
            snapUpAdapter.loadMoreEnd("没有更多宝贝了");
            itemCount = items.size();
        }
    }
    @Override
    public void showLoading(String msg) {
        // Switches to the content state before the skeleton layout is bound over the status view;
        // the screen is kept so hideLoading can remove it.
        loadStatusView.showContent();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }
    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran, so an error before loading starts goes straight
        // to the error view.
        if (null != skeletonScreen) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        hideLoading();
        // The error view's retry button calls the presenter again through the listener set in
        // initView.
        loadStatusView.showError();
    }
}
