/*
 * Shows one round's goods list inside the parent pager. The arguments carry the round bean and the
 * page index. A presenter built with this fragment as its IndexDdqListView fills the list, and
 * pull-to-refresh asks it for new data. The first load waits until the view is prepared and the
 * page is visible to the user. Touch handling on the swipe layout works with the parent through
 * its static scrollOffset and appBarLayout: a downward drag first expands a collapsed app bar, and
 * the list only refreshes when the bar is already expanded.
 */
package com.solnodor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.RushBuyRoundBean;
import com.solnodor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.solnodor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

    /**
     * Shared by every instance. It becomes 1 after any list page resumes and 0 after any page
     * pauses, so it reflects the last lifecycle call, not a particular page.
     */
    public static int visibleState = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Raw screen coordinates of the previous touch event, used to compute the drag distance per
     * event.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by the argument in inflateView. The initial empty bean only matters before that
     * runs.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShowText;
    private int pageIndex;

    private int currentPage =0;

    /**
     * Create the fragment through this method: inflateView and onVisible read both arguments and
     * would throw without them. pageIndex is stored boxed, and getInt reads it back.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @Bind fields from the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires a non-null page_obj, because getRound_show is called on it at once.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShowText = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                getActivity().getApplicationContext(),
                SpaceItemDecoration.TYPE_LIST,
                15));

        // Set before lazyLoad so the prepared check can pass on this first call.
        isPrepared = true;


        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, so the offsets stay consistent even
                // if the layout moves during the drag.
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The distance is measured from the previous event, not from ACTION_DOWN.
                        // A touch down at y=300 then a move to y=310 gives offsetY 10, and the
                        // next move compares against 310.
                        int offsetX = rawX - lastTouchX;
                        int offsetY = rawY - lastTouchY;
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        // Pulling down while the app bar is collapsed expands it instead of refreshing
                        if (offsetY > 0) {
                            // A scrollOffset below 0, such as -120, means the parent's app bar is
                            // at least partly collapsed. The drag then expands the bar with
                            // animation and turns refresh off. Once scrollOffset is back to 0, a
                            // later downward move turns refresh on again.
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        AppLog.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }


                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the drag itself.
                return false;
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reads the arguments if roundBean was lost, then logs the page view. The page event
        // index is 1-based, so pageIndex 0 is reported as "1".
        if (isUserVisible) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShowText = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            AnalyticsUtils.trackPage(getContext(), roundShowText + "");
            AnalyticsUtils.trackPageEvent(getContext(), (pageIndex + 1) + "", "", roundShowText, "" + roundShowText);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (isUserVisible && roundBean.getRound_show() != null) {
        }
    }


    @Override
    protected void lazyLoad() {
        // Runs only when the page is visible and prepared. With no adapter yet, the presenter
        // builds the list and requests data with code 70004. On later visits the presenter is only
        // told the last visible position, so the existing data is kept. The position is set to 1
        // first in both cases, and in the second case it is then overwritten.
        if (isUserVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    presenter.requestData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends a different request code from the one used by the first load.
        presenter.requestData(70001);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public String getSubtitleText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatRelativeLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
