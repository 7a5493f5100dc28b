/*
 * Checks the home pager of IndexActivity, whose adapter must hold 7 pages before any test starts.
 * It covers the picked page against the served picked ids and its find switch, a category page in
 * default and sales order, error recovery on another category page, and the web column page with
 * its float ad. Pages are reached through page(), which moves the pager without animation and
 * finds the child fragment whose "page_index" argument matches. ids() reads the goods ids straight
 * from the page's GoodsListAdapter. Expected lists come from the test server's own data, so the
 * assertions follow whatever it serves.
 */
package com.solnodor.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.google.gson.JsonObject;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest extends ShopTestBase {
    private IndexActivity activity;
    private ViewPager pager;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewpager);
        // The tests use page indexes up to 6, so setup waits for all 7 pages rather than the first
        // one.
        waitFor(() -> pager.getAdapter().getCount() == 7);
    }

    private View page(int index) {
        // Passing false turns off smooth scrolling so the pager switches at once; the lookup then
        // goes through the current fragment's child fragment manager, which holds the pages.
        pager.setCurrentItem(index, false);
        for (Fragment f : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page_index") == index) {
                return f.getView();
            }
        }
        // Reached when no page fragment carries that index, for example one the pager has not
        // created.
        throw new AssertionError("no page " + index);
    }

    private static List<String> ids(View page) {
        List<String> ids = new ArrayList<>();
        // Expects the page's swipe_target to be a RecyclerView with a GoodsListAdapter. Ids come
        // back in adapter order, so list equality checks order as well as content.
        for (NormGoodsBean goods : ((GoodsListAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter()).getData()) {
            ids.add(goods.getId());
        }
        return ids;
    }

    @Test
    public void pickedPageListsServedPickedGoods() {
        View pick = page(0);
        List<String> picked = new ArrayList<>();
        server.data("home").getAsJsonArray("picked").forEach(id -> picked.add(id.getAsString()));
        waitFor(() -> ids(pick).equals(picked));

        pick.findViewById(R.id.relative_home_title_find).performClick();
        // After the find title is clicked, the list must be non-empty and differ from the picked
        // list, so neither the old list nor a cleared one passes.
        waitFor(() -> !ids(pick).isEmpty() && !ids(pick).equals(picked));
        assertEquals("106", ids(pick).get(0));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.v_home_title_find).getVisibility());
    }

    @Test
    public void categoryPageListsItsGoodsSortedAndPaged() {
        View category = page(1);
        List<String> byDefault = new ArrayList<>(), bySales = new ArrayList<>();
        List<JsonObject> goods = server.goods();
        // byDefault keeps the server order of the cid "1" goods. bySales filters the same goods
        // after sorting the list by its "sales" number, so both lists hold the same ids in two
        // orders.
        goods.forEach(g -> { if (g.get("cid").getAsString().equals("1")) byDefault.add(g.get("id").getAsString()); });
        goods.sort(ShopServer.byNumber("sales"));
        goods.forEach(g -> { if (g.get("cid").getAsString().equals("1")) bySales.add(g.get("id").getAsString()); });
        // 每页 3 个，列表末尾接上第 2 页
        waitFor(() -> ids(category).equals(byDefault));

        ((ViewGroup) category.findViewById(R.id.order_view_today_category)).getChildAt(1).performClick();
        // The second entry of the order view (child index 1) switches to sales order, after which
        // the list must match bySales.
        waitFor(() -> ids(category).equals(bySales));
    }

    @Test
    public void failedCategoryLoadShowsErrorAndReloadRecovers() throws Exception {
        // The server goes down before page 3 is first shown, so its first load fails.
        serverDown();
        View category = page(3);
        View error = category.findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        serverUp();
        category.findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> !ids(category).isEmpty());
        // Once reload brings goods, the error panel must be gone and not just covered.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void webColumnLoadsServedPageAndReloadsAfterError() {
        // The ad view is read before leaving page 0, so every later check watches the same view.
        View floatAd = activity.findViewById(R.id.drag_float_view_index_ad);
        View column = page(6);
        // The float ad is hidden while the web column is shown.
        assertEquals(View.GONE, floatAd.getVisibility());
        WebView web = column.findViewById(R.id.swipe_target);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.url() + "page/column1.html", shadow.getLastLoadedUrl());

        // A host-lookup error is reported for the last loaded URL through the page's own
        // WebViewClient; the page must answer it by showing the reload panel.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, column.findViewById(R.id.linear_net_error_reload).getVisibility());
        // Runs the client's successful page-load callbacks, so the reload below can end with the
        // loading panel gone and the web view visible.
        shadow.performSuccessfulPageLoadClientCallbacks();
        column.findViewById(R.id.btn_net_error_reload).performClick();
        assertEquals(View.GONE, column.findViewById(R.id.linear_net_error_reload).getVisibility());
        waitFor(() -> column.findViewById(R.id.linear_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, web.getVisibility());
        // back on a category page, or on the picked page, the float ad shows again
        page(5);
        assertEquals(View.VISIBLE, floatAd.getVisibility());
        // Page 6 hides the ad again, so the check after page 0 sees a fresh change and not the
        // state page 5 left.
        page(6);
        page(0);
        assertEquals(View.VISIBLE, floatAd.getVisibility());
    }
}
