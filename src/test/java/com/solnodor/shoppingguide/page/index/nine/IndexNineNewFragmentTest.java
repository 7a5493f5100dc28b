/*
 * Tests the nine tab of IndexActivity through getters on IndexNineNewFragment. It covers a
 * navigation row of three entries that opens NineGatherGoodsListActivity with a tag and a title,
 * and a tab layout of four tabs whose child pages list goods from the server. It also covers the
 * swipe refresh, which is enabled only while the app bar is fully expanded, and the error panel
 * with reload. openNineTab stores the activity in a field so tests can inspect the intents it
 * starts. The expected ids are the ones this test data serves, in order.
 */
package com.solnodor.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest extends ShopTestBase {
    private IndexActivity activity;

    /**
     * Each call builds a new activity and replaces the field. The current fragment after clicking
     * the nine tab must be an IndexNineNewFragment, or the cast fails.
     */
    private IndexNineNewFragment openNineTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        return (IndexNineNewFragment) activity.getCurrentFragment();
    }

    /** Ids of the goods the page of this tab lists. */
    private static List<String> pageGoods(IndexNineNewFragment nine, String tab) {
        // Pages are found by their "tab" argument among the child fragments, and each must be a
        // NineGatherView. Null means no page for that tab exists yet, and list equality with null
        // is false, so the waits keep going.
        for (Fragment f : nine.getChildFragmentManager().getFragments()) {
            if (tab.equals(f.getArguments().getString("tab"))) {
                List<String> ids = new ArrayList<>();
                for (NormGoodsBean goods : ((GoodsListAdapter) ((NineGatherView) f).getRecyclerView().getAdapter()).getData()) {
                    ids.add(goods.getId());
                }
                return ids;
            }
        }
        return null;
    }

    /** A finger drags the view down by 300 px and lifts. */
    private static void pull(View view) {
        // All events share the down time t. Event times and y positions both advance in steps of
        // 30 from 40 to 310, a 300 px drag from y 10, and the lift comes at y 310, 400 ms after
        // the down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    @Test
    public void navigationOpensGatheredListAndTabsListTheirGoods() {
        IndexNineNewFragment nine = openNineTab();
        RecyclerView navigation = nine.getNavigationRecycler();
        // Three laid-out navigation children must exist before their text is read and clicked.
        waitFor(() -> navigation.getChildCount() == 3);
        assertEquals("零食小吃", ((TextView) navigation.getChildAt(0).findViewById(R.id.tv_nine_navigation)).getText().toString());
        assertEquals("居家百货", ((TextView) navigation.getChildAt(2).findViewById(R.id.tv_nine_navigation)).getText().toString());

        navigation.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        // Clicking the second entry passes its own tag and title as extras.
        assertEquals("tea", intent.getStringExtra("intent_tag"));
        assertEquals("茶饮冲调", intent.getStringExtra("intent_title"));

        assertEquals(4, nine.getTabLayout().getTabCount());
        assertEquals("美食", nine.getTabLayout().getTabAt(1).getText().toString());
        // The "all" page lists all three goods; "home" and "food" each list their subset in the
        // same relative order.
        waitFor(() -> Arrays.asList("111", "115", "109").equals(pageGoods(nine, "all")));
        nine.getTabLayout().getTabAt(2).performClick();
        waitFor(() -> Arrays.asList("115").equals(pageGoods(nine, "home")));
        nine.getTabLayout().getTabAt(1).performClick();
        waitFor(() -> Arrays.asList("111", "109").equals(pageGoods(nine, "food")));
    }

    @Test
    public void refreshOnlyWhileAppBarExpandedAndItReloads() {
        IndexNineNewFragment nine = openNineTab();
        waitFor(() -> nine.getNavigationRecycler().getChildCount() == 3);
        // The first page is kept so the wait after the pull can check that it was replaced, which
        // shows the tabs were rebuilt.
        Fragment before = nine.getChildFragmentManager().getFragments().get(0);
        // Collapsing without animation must drive the static appBarOffset on the fragment class
        // below zero, and the swipe layout must then refuse to refresh.
        nine.getAppBarLayout().setExpanded(false, false);
        waitFor(() -> IndexNineNewFragment.appBarOffset < 0);
        assertFalse(nine.getSwipeLayout().isRefreshEnabled());

        nine.getAppBarLayout().setExpanded(true, false);
        waitFor(() -> IndexNineNewFragment.appBarOffset == 0);
        assertTrue(nine.getSwipeLayout().isRefreshEnabled());
        // The pull is a real touch sequence rather than setRefreshing, so it also checks that the
        // gesture is accepted once refresh is enabled.
        pull(nine.getSwipeLayout());
        assertTrue(nine.getSwipeLayout().isRefreshing());
        // The refresh must both end and replace the first child page.
        waitFor(() -> !nine.getSwipeLayout().isRefreshing() && !nine.getChildFragmentManager().getFragments().contains(before));
        waitFor(() -> Arrays.asList("111", "115", "109").equals(pageGoods(nine, "all")));
    }

    @Test
    public void serverDownShowsErrorPanelAndReloadRecovers() throws Exception {
        serverDown();
        IndexNineNewFragment nine = openNineTab();
        waitFor(() -> nine.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        serverUp();
        nine.getErrorReloadButton().performClick();
        // Both the navigation row and the tabs must be refilled; after that, the error and loading
        // panels must be hidden.
        waitFor(() -> nine.getNavigationRecycler().getChildCount() == 3 && nine.getTabLayout().getTabCount() == 4);
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, nine.getLoadingLayout().getVisibility());
    }
}
