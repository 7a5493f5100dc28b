/*
 * Shows level-1 categories as a vertical tab column beside a vertical pager of level-2 pages,
 * under a search bar that shows a hot-search keyword. initView stores the tab layout, pager and
 * host activity in static fields, marks the fragment prepared and calls lazyLoad. Once the
 * fragment is also visible, lazyLoad fills the search text and starts loadCategories if the pager
 * has no adapter. loadCategories fetches categories off the main thread; a result builds tabs and
 * pages, and a failure shows a reload panel.
 */
package com.solnodor.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.category.adapter.CategoryLevel1TabAdapter;
import com.solnodor.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solnodor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.solnodor.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItem;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.solnodor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.stat.route.helper.RouteStatHelper;
import com.solnodor.shoppingguide.util.stat.route.helper.StatRouteBuilder;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener, OnRefreshListener {
  @Bind(R.id.linear_title_search_bac)
  LinearLayout linearSearchKeywordBac;
  @Bind(R.id.tv_search_keyword)
  TextView tvSearch;
  @Bind(R.id.linear_category_base)
  LinearLayout linearCategoryBase;
  @Bind(R.id.linear_net_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.tv_net_error_go_net_setting)
  TextView tvNetErrorGoNetSetting;
  @Bind(R.id.btn_net_error_reload)
  Button btnErrorReload;
  LinearLayout topBase;
  private SkeletonScreen skeleton;
  /**
   * Only the most recent request is held, since each loadCategories call overwrites it;
   * onDestroyView disposes that one.
   */
  private Disposable categoriesRequest;
  /**
   * Static so the static setupTabs can build its tab adapter; set in initView and shared by every
   * instance.
   */
  static FragmentActivity activity;
  /**
   * Replaced by an empty adapter on every loadCategories call; updateCategories fills whichever
   * one is current.
   */
  static CategoryLevel2FgAdapter adapter;
  /**
   * Keyword handed to the search screen when the search bar is clicked; null until updateHotSearch
   * first runs.
   */
  Goods_Search_Hot_New hotSearch;

  public static IndexCategoryPro2Fg newInstance() {
    IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  static VerticalTabLayout tabLayout;
  static DummyViewPager viewPager;

  /**
   * Routes clicks on the error panel's text to NetSettingNavigator with the host activity; the
   * reload button is wired separately in showErrorReload.
   */
  public void setNetErrorClickListener() {
    tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NetSettingNavigator.openNetSetting(getActivity());
      }
    });
  }

  @Override
  protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
    topBase = rootView.findViewById(R.id.index_category_top_base);
    int statusHeight = DensityUtil.getStatusBarHeight();
    topBase.setPadding(0, statusHeight, 0, 0);

    tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
    viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
    viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    activity = getActivity();
    // isPrepared must be set before lazyLoad, which does nothing until both it and isVisibleToUser
    // are true.
    isPrepared = true;
    lazyLoad();
  }

  @Override
  protected void initData() {
    // A click logs a route stat event, derives a page name from the event's page and name, and
    // opens search with that name and the current hotSearch.
    linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StatRouteBuilder statRouteBuilder = new StatRouteBuilder();
        statRouteBuilder.setEventType("click");
        statRouteBuilder.setEventName("超级分类搜索");
        statRouteBuilder.setEventPage("超级分类");
        statRouteBuilder.setEventMode("normal");
        RouteStatHelper.onEvent(activity.getApplicationContext(), statRouteBuilder.getEventType(), statRouteBuilder.getEventName(), statRouteBuilder.getEventPage(), statRouteBuilder.getEventMode(), statRouteBuilder.getEventExtra());
        String pageName = RouteStatHelper.buildRoute(false, statRouteBuilder.getEventPage(), statRouteBuilder.getEventName());
        SearchNavigator.openSearch(activity, "intent_search_from_normal_start", pageName, hotSearch);
      }
    });

    // Relies on tabLayout and viewPager already being set by initView.
    setTabListeners();
    setNetErrorClickListener();
  }

  @Override
  public void onNetworkRetry() {
  }

  @Override
  public void onNewIntent(Intent intent) {
  }

  /**
   * Returns false only for the back key code; the event argument is not read.
   */
  public static boolean isNotBackKey(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return true;
  }

  /**
   * Picks the last item in IndexHomePresenter.hotSearchList whose assign is 1, since the loop
   * never breaks: for [a:0, b:1, c:1] it picks c. With no match it keeps a freshly built item, and
   * an empty name shows the fixed default text. The list must be non-null because its size is
   * logged first, and the tvSearch check skips all work once the views are unbound.
   */
  private void updateHotSearch() {
    if (tvSearch != null) {
      List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
      AppLog.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
      hotSearch = new Goods_Search_Hot_New();
      for (Goods_Search_Hot_New hotSearchItem : hotSearchList) {
        if (hotSearchItem.getAssign() == 1) {
          hotSearch = hotSearchItem;
        }
      }
      String name = hotSearch.getName();
      if (!TextUtils.isEmpty(name)) {
        tvSearch.setText(name);
      } else {
        tvSearch.setText("搜索");
      }
    }
  }

  /**
   * Syncs both ways: selecting a tab moves the pager to that position, and the pager's onPageSelected callback
   * highlights the tab at the page's position.
   */
  private void setTabListeners() {
    tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(VerticalTabItem tab, int position) {
        viewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselected(VerticalTabItem tab, int position) {
      }
    });
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        tabLayout.setTabSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Sets the tab column's width share and the tab height, then hands the list to a new
   * CategoryLevel1TabAdapter; the list must be non-null.
   */
  public static void setupTabs(List<CategoryLevel1> categoryList) {
    // The tab column gets more width when any category shows an image
    boolean hasImage = false;
    for (CategoryLevel1 categoryLevel1 : categoryList) {
      if (!TextUtils.isEmpty(categoryLevel1.getImage())) {
        hasImage = true;
        break;
      }
    }
    if (hasImage) {
      // Zero widths with weights split the row by ratio, so on a 360dp row the tabs get 108dp with
      // images or 90dp without.
      LinearLayout.LayoutParams layoutParamsTabLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.30f);
      tabLayout.setLayoutParams(layoutParamsTabLayout);
      LinearLayout.LayoutParams layoutParamsViewPager = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.70f);
      viewPager.setLayoutParams(layoutParamsViewPager);
    } else {
      LinearLayout.LayoutParams layoutParamsTabLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f);
      tabLayout.setLayoutParams(layoutParamsTabLayout);
      LinearLayout.LayoutParams layoutParamsViewPager = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f);
      viewPager.setLayoutParams(layoutParamsViewPager);
    }
    tabLayout.setTabHeight(DensityUtil.dp2px(45.0));
    CategoryLevel1TabAdapter tabAdapter = new CategoryLevel1TabAdapter(activity, categoryList);
    tabLayout.setTabAdapter(tabAdapter);
  }

  /**
   * The order of steps matters. The skeleton covers linearCategoryBase, which is made invisible
   * but keeps its layout. A fresh empty adapter goes on the pager before the request, so a later
   * lazyLoad sees an adapter and starts no second load, and the response has an adapter to fill.
   */
  private void loadCategories() {
    showSkeleton();
    linearCategoryBase.setVisibility(View.INVISIBLE);
    List<CategoryLevel1> dataCategory = new ArrayList<>();
    adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), dataCategory, viewPager, "超级分类");
    viewPager.setAdapter(adapter);
    viewPager.setPageMargin(DensityUtil.dp2px(80.0));
    viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
    // Hides any error panel left from a failed attempt, since the reload button calls back into
    // this method.
    linearErrorReload.setVisibility(View.GONE);
    Map<String, String> params = new HashMap<>();
    params.put("r", "list/cates");
    // The request is subscribed on the io scheduler and observed on the main thread, so both
    // callbacks may touch views; the only parameter set here is r=list/cates.
    categoriesRequest = ApiClient.create("http://api.shop.example/")
            .getCategories(RequestParamsBuilder.build(params, getActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ResponseCategoryProNew>() {
              @Override
              public void accept(ResponseCategoryProNew response) {
                AppLog.info("IndexCategoryProFragment--call---->" + response.getStatus());
                if (response != null) {
                  // Tabs and pages come from the same list, so tab i matches page i and the
                  // selection listeners can pass positions straight across.
                  List<CategoryLevel1> categoryList = response.getData();
                  hideSkeleton();
                  linearCategoryBase.setVisibility(View.VISIBLE);
                  setupTabs(categoryList);
                  updateCategories(categoryList);
                } else {
                  showErrorReload();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                // Any error ends in the reload panel; its details go only to the log.
                showErrorReload();
                AppLog.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                AppLog.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                throwable.printStackTrace();
              }
            });
  }

  /**
   * Does nothing once the views are unbound. Otherwise it drops the skeleton, shows the panel and
   * sets a button listener that reruns loadCategories, replacing any earlier listener.
   */
  private void showErrorReload() {
    if (linearErrorReload != null) {
      hideSkeleton();
      linearErrorReload.setVisibility(View.VISIBLE);
      btnErrorReload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          loadCategories();
        }
      });
    }
  }

  /**
   * Any earlier skeleton is hidden first, so a reload or refresh does not leave a previous one
   * showing. The new one shimmers on a 1000ms cycle at a 30 degree angle.
   */
  private void showSkeleton() {
    hideSkeleton();
    skeleton = Skeleton.bind(linearCategoryBase)
            .load(R.layout.view_layout_skeleton_tab_category)
            .shimmer(true)
            .duration(1000)
            .color(R.color.skeleton_shimmer_color)
            .angle(30)
            .show();
  }

  private void hideSkeleton() {
    if (skeleton != null) {
      skeleton.hide();
    }
  }

  /**
   * Does nothing before the first loadCategories call, when no adapter exists yet.
   */
  public static void updateCategories(List<CategoryLevel1> categoryList) {
    if (adapter != null) {
      adapter.updateData(categoryList);
    }
  }

  @Override
  protected void lazyLoad() {
    if (isVisibleToUser && isPrepared) {
      updateHotSearch();
      try {
        // The adapter is null only before the first load, so becoming visible again does not
        // refetch. Exceptions from starting the load are logged instead of thrown.
        if (viewPager.getAdapter() == null) {
          loadCategories();
        }

      } catch (Exception e) {
        AppLog.error("IndexFragments-error-->" + e.toString());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Bound views become null after unbind, which the null checks in updateHotSearch and
   * showErrorReload depend on. A category request still running is dropped with the views.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (categoriesRequest != null) {
      categoriesRequest.dispose();
    }
    ButterKnife.unbind(this);
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Records a page view under the page label each time onVisible is called.
    AnalyticsUtils.trackPage(getContext(), "超级分类");
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isFirstLoad) {
    }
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
  public void onClick(View view) {
    switch (view.getId()) {
    }
  }

  @Override
  public void onRefresh() {
    // A refresh refetches everything and swaps in an empty adapter until the response arrives.
    loadCategories();
  }
}
