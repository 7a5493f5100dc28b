/*
 * Covers the home header of IndexActivity. It checks tabs built from the served categories after a
 * fixed first tab, the search hint word, the category popup that selects a pager page, and the
 * sign-in entry. That entry leads to login when logged out and to SignInActivity when logged in.
 * Two tests send a push intent with "INTENT_FROM_TYPE" set to "push" and an IntentDataBean under
 * "intentBean": type 6 picks a tab from the bean's url, and type 13 opens the url in
 * WebViewAdActivity on a cold start. The last test starts with the server down and checks that the
 * reload button fills the tabs.
 */
package com.solnodor.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.JsonElement;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.page.point.SignInActivity;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest extends ShopTestBase {
    @Test
    public void homeShowsServedTabsHotWordPopupAndSignIn() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        CustomTabLayout tabs = activity.findViewById(R.id.index_home_custom_tab);
        // More than one tab means the served categories have been added after the fixed first tab.
        waitFor(() -> tabs.getTabCount() > 1);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        // Category tabs start at index 1 because tab 0 is the fixed one; they must follow the
        // order of "categories" in the server's shop data.
        int i = 1;
        for (JsonElement category : server.data("shop-data").getAsJsonArray("categories")) {
            assertEquals(category.getAsJsonObject().get("name").getAsString(), tabs.getTabAt(i++).getText().toString());
        }
        TextView search = activity.findViewById(R.id.tv_index_home_search_recommend);
        waitFor(() -> search.getText().toString().equals("连衣裙"));

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.index_home_category_pop_base).getVisibility());
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        // performItemClick gets a freshly built view for item 2, with position and id both 2. The
        // pager must then sit on page 2, so grid positions line up with pager pages.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back from logging in, the home shows the signed-in look and the unread-message dot
        LoginStateUtil.saveLogin(activity, "tester", "token-1");
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_home_sign_base).getVisibility());
        // The message dot is waited for rather than checked at once, since it may appear only
        // after the resume.
        waitFor(() -> activity.findViewById(R.id.v_index_home_msg_point).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushOfType6SelectsThatTab() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // The push is sent only once the pager has an adapter, so there are pages to select.
        waitFor(() -> pager.getAdapter() != null);
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        // For type 6, the url field carries a category id, here "4", rather than a web address;
        // the selected page's title must then be the one asserted below.
        bean.setUrl("4");
        // newIntent delivers the push to the running activity instead of building a new one.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals("美妆", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void coldStartByPushOfType13OpensThePageOnceHomeHasLoaded() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(13);
        // For type 13, the url is a full page address on the test server and must reach
        // WebViewAdActivity unchanged as "intent_webview_address".
        bean.setUrl(server.url() + "page/column1.html");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, push).setup().get();
        // peekNextStartedActivity does not consume the intent, so the wait can poll it and the get
        // on the next line still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bean.getUrl(), started.getStringExtra("intent_webview_address"));
    }

    @Test
    public void serverDownShowsNetErrorAndReloadFillsTabs() throws Exception {
        // With the server down before the activity is built, the home load fails: no tabs are
        // added and the error panel shows.
        serverDown();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        CustomTabLayout tabs = activity.findViewById(R.id.index_home_custom_tab);
        assertEquals(0, tabs.getTabCount());

        serverUp();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> tabs.getTabCount() > 1);
        assertEquals(View.GONE, error.getVisibility());
        // The last tab having text shows that the reload filled the tabs, not that it only added
        // empty ones.
        assertTrue(tabs.getTabAt(tabs.getTabCount() - 1).getText().length() > 0);
    }
}
