/*
 * Drives the category tab of IndexActivity against the shop server. It covers the failure and
 * reload of the level-1 tabs, paging to a level-2 list, the search bar, a level-2 click into
 * search results, and leaving before the data arrives. Pages are found through shownPage because
 * the pager keeps several CategoryLevel2Fg instances alive.
 */
package com.solnodor.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.solnodor.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.TitleTabItem;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.solnodor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest extends ShopTestBase {
    @Test
    public void errorReloadTabsPagesAndSearch() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Home loads the hot words first; they must arrive before the outage, since the search bar
        // later shows one of them.
        waitFor(() -> !IndexHomePresenter.hotSearchList.isEmpty());

        // server down: the error panel shows; reload once it is up fills the tabs
        serverDown();
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        View root = activity.getCurrentFragment().getView();
        View error = root.findViewById(R.id.linear_net_error_reload);
        waitFor(error::isShown);
        // The tab layout is fetched before the reload and waited on afterwards, so the test relies
        // on the reload refilling this same view rather than inflating a new one.
        VerticalTabLayout tabs = root.findViewById(R.id.tab_layout_category_level1);
        serverUp();
        root.findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
        // some served categories have a picture: the tab column takes 0.30 of the row
        assertEquals(0.30f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0.001f);
        String[] names = {"女装", "男装", "美食", "美妆", "居家"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TitleTabItem) tabs.getTabAt(i)).getTitle().toString());
        }

        // tab 3 shows page 3 with that category's level-2 names
        tabs.getTabAt(3).performClick();
        DummyViewPager pager = root.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(3, pager.getCurrentItem());
        // The page fragment may not have its view yet, so the test waits for shownPage before
        // reading the title and the grid.
        waitFor(() -> shownPage(activity) != null);
        View page = shownPage(activity).getView();
        assertEquals("美妆", ((TextView) page.findViewById(R.id.tv_category_level2_title)).getText().toString());
        GridView grid = page.findViewById(R.id.grid_category_level2);
        assertEquals("口红", ((CategoryLevel2) grid.getAdapter().getItem(1)).getName());

        // the search bar shows the hot word and opens the search screen with it
        assertEquals("连衣裙", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        root.findViewById(R.id.linear_title_search_bac).performClick();
        // Robolectric records the activity rather than starting it, so the intent is inspected
        // directly; the hot word travels as a serializable extra.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra(SearchNavigator.INTENT_HOT_SEARCH)).getName());
    }

    @Test
    public void level2CategoryShowsTheSearchResultsForItsName() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        // Reads the fragment's static tabLayout instead of looking the view up, so the test
        // depends on that field pointing at the live view.
        waitFor(() -> IndexCategoryPro2Fg.tabLayout.getTabCount() == 5);
        IndexCategoryPro2Fg.tabLayout.getTabAt(3).performClick();
        waitFor(() -> shownPage(activity) != null);
        GridView grid = shownPage(activity).getView().findViewById(R.id.grid_category_level2);
        // Passes the adapter's view for position 1 with id 1, which fires the grid's item click
        // listener as a tap would.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("超级分类", intent.getStringExtra(SearchNavigator.INTENT_PAGE_NAME));
        // SearchActivity is built from the captured intent, so the extras set by SearchNavigator
        // decide what it searches for.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView result = search.findViewById(R.id.recycler_search_result);
        waitFor(() -> result.getAdapter().getItemCount() == 1);
        assertEquals("哑光口红", ((GoodsListAdapter) result.getAdapter()).getData().get(0).getTitle());
        assertTrue(result.isShown());
        // Back from a search opened this way finishes the activity instead of staying in search.
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void leavingBeforeTheCategoriesArriveDropsTheRequest() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_tab_category).performClick();
        // The activity is destroyed right after the tab click, while the category request is still
        // in flight.
        controller.pause().stop().destroy();
        // an answer reaching the unbound views would fail there and be logged as a network error
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idles the looper for two seconds so that any late answer has a chance to be
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShoppingGuide")) {
            assertFalse(item.msg, item.msg.contains("HTTP_ERROR"));
        }
    }

    private static Fragment shownPage(IndexActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The user-visible hint marks the selected pager page, and a null view means the page
            // is not created yet. Returning null from here keeps waitFor polling.
            if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
