/*
 * Loads the rank categories through SnapUpCategoryPresenter and builds one tab and one
 * SnapUpListFragment page per category. The presenter is attached in initPresenter and loads in
 * loadInitialData and on retry. It calls back showLoading, hideLoading, showCategories or onError,
 * and it is detached in onDestroy. The stat getters read the categories list at the pager's
 * current item, so they describe whichever tab is on screen.
 */
package com.solnodor.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.solnodor.shoppingguide.page.rank.presenter.SnapUpCategoryPresenter;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢榜：加载分类，每个分类一个页签和一页 SnapUpListFragment；页面的统计信息也由这里提供
 */
public class SnapUpActivity extends BaseActivity implements SnapUpCategoryContract.CategoryView {
    private static final String STAT_PAGE_NAME = "疯抢榜";

    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private LoadStatusView loadStatusView;
    private View linearLoading;
    private SnapUpCategoryPresenter presenter;
    /**
     * Starts empty, so the stat getters return empty strings before the categories arrive.
     */
    private List<SnapUpCategoryEntityPhp> categories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpCategoryPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_snap_up);
        viewPager = findViewById(R.id.pager_snap_up);
        loadStatusView = findViewById(R.id.load_status_snap_up);
        linearLoading = findViewById(R.id.linear_loading);
        findViewById(R.id.tv_snap_up_back).setOnClickListener(this);
        // Retry repeats the same category request.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCategories(getApplicationContext());
            }
        });
    }

    @Override
    protected void loadInitialData() {
        presenter.loadCategories(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_snap_up_back) {
            finish();
        }
    }

    @Override
    public void showCategories(List<SnapUpCategoryEntityPhp> data) {
        // Null and empty answers show the empty state and leave any previous categories and pages
        // untouched.
        if (data == null || data.isEmpty()) {
            loadStatusView.showEmpty();
            return;
        }
        categories = data;
        loadStatusView.showContent();
        final List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets its category id, name, position and the shared route; for example,
        // the third category gets index 2.
        for (int i = 0; i < data.size(); i++) {
            fragments.add(SnapUpListFragment.newInstance(data.get(i).getId(), data.get(i).getName(), i, getStatRoute()));
        }
        // All fragments are created up front and kept in the list, and getItem returns them rather
        // than making new ones. Titles come from categories, which holds the same data in the same
        // order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showLoading(String msg) {
        // Loading shows the content state with the loading overlay on top, which also clears an
        // earlier error or empty state.
        loadStatusView.showContent();
        linearLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        linearLoading.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        AppLog.error("SnapUpActivity-onError-->" + e);
        loadStatusView.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public String getStatListName() {
        return STAT_PAGE_NAME + "列表";
    }

    /** 当前页签的分类 id */
    public String getStatPageId() {
        // The pager position indexes categories directly, because pages were built in category
        // order; for example, on the second tab this is the id of categories.get(1).
        return categories.isEmpty() ? "" : String.valueOf(categories.get(viewPager.getCurrentItem()).getId());
    }

    public String getStatPageTitle() {
        return categories.isEmpty() ? "" : categories.get(viewPager.getCurrentItem()).getName();
    }

    public String getStatRoute() {
        return STAT_PAGE_NAME;
    }

    public String getStatPageName() {
        return STAT_PAGE_NAME;
    }
}
