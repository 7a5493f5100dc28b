/*
 * Exercises the ddq tab of IndexActivity: its round indicator and per-round pages, an empty round,
 * an outage at first load, and a failed pull-to-refresh that must first expand a collapsed app
 * bar. The helpers find round pages by their page_index argument and build a drag on a swipe
 * layout.
 */
package com.solnodor.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest extends ShopTestBase {
    /**
     * Kept so that a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> controller;

    private IndexDdqNewFragment openDdqTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_ddq).performClick();
        return (IndexDdqNewFragment) activity.getCurrentFragment();
    }

    private static IndexDdqNewListFragment page(IndexDdqNewFragment ddq, int index) {
        for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
            // Returns null while the page fragment is not created; inside waitFor, the exception
            // that follows only counts as not yet.
            if (f.getArguments().getInt("page_index") == index) {
                return (IndexDdqNewListFragment) f;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pull(View swipe) {
        // A vertical drag at x 50 from y 10 down to 400, which is 390 px, sent as four events with
        // zero times.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
    }

    @Test
    public void showsRoundsTheCurrentRoundsGoodsAndAnEmptyRound() {
        IndexDdqNewFragment ddq = openDdqTab();
        RecyclerView indicator = ddq.getIndicatorView();
        waitFor(() -> indicator.getAdapter().getItemCount() == 4);
        String[] rounds = {"08:00 已开抢", "12:00 抢购中", "16:00 即将开抢", "20:00 即将开抢"};
        for (int i = 0; i < rounds.length; i++) {
            assertEquals(rounds[i], ((TextView) indicator.getChildAt(i)).getText().toString());
        }
        // Round 1, the one in progress, is selected on open.
        assertEquals(1, ddq.getViewPager().getCurrentItem());

        RecyclerView list = page(ddq, 1).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("夏季碎花连衣裙 dress", text(list.getChildAt(0), R.id.tv_goods_name));

        indicator.getChildAt(3).performClick();
        // A round without goods renders one ModulesEmptyVH, so the adapter holds a single
        // placeholder item.
        waitFor(() -> page(ddq, 3).getRecyclerView().findViewHolderForAdapterPosition(0) instanceof ModulesEmptyVH);
        assertEquals(1, page(ddq, 3).getRecyclerView().getAdapter().getItemCount());

        // leaving the screen lets go of its views
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }

    @Test
    public void serverDownShowsErrorPanelAndReloadRecovers() throws Exception {
        // The server goes down before the activity exists, so the very first rounds request fails.
        serverDown();
        IndexDdqNewFragment ddq = openDdqTab();
        waitFor(() -> ddq.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        serverUp();
        ddq.getErrorReloadButton().performClick();
        waitFor(() -> ddq.getIndicatorView().getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, ddq.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
    }

    @Test
    public void failedPullToRefreshShowsTheRoundsErrorPanelAndReloadRecovers() throws Exception {
        IndexDdqNewFragment ddq = openDdqTab();
        // The page must be loaded before the outage, so that the later failure comes from the
        // refresh itself.
        waitFor(() -> page(ddq, 1).getRecyclerView().getAdapter().getItemCount() == 4);
        IndexDdqNewListFragment page = page(ddq, 1);
        serverDown();
        // with the app bar collapsed a pull only expands it; the next pull refreshes
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        pull(page.getSwipeLayout());
        // Idling one second of looper time lets the expand and any posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, IndexDdqNewFragment.scrollOffset);
        assertFalse(page.getSwipeLayout().isRefreshing());
        // a new pull counts from its own touch-down, not from where the last one ended
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        // A touch-down and a 90 px move with no up: enough to expand the bar, but this gesture is
        // left open.
        page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, IndexDdqNewFragment.scrollOffset);
        // This full pull must refresh; with the server down the refresh fails and the page's own
        // error panel appears.
        pull(page.getSwipeLayout());
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        serverUp();
        // The page's reload, not the tab's, repeats the request once the server is up.
        page.getErrorReloadButton().performClick();
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.GONE
                && page.getRecyclerView().getAdapter().getItemCount() == 4);
    }
}
