/*
 * Drives the favourites tab of IndexActivity end to end under Robolectric. A logged-out user sees
 * the not-logged-in panel and is sent to UserLoginActivity only once; logging in then fills the
 * list. Manage mode shows totals and checkboxes, and one row is deleted. A refresh keeps the
 * shorter list, and a refresh with the server down shows the reload panel. The single test shares
 * one activity, fragment and root view across every stage, so the steps must run in this order.
 */
package com.solnodor.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest extends ShopTestBase {

    /**
     * Reads the text of the view with that id under root; the cast fails with ClassCastException
     * if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void asksToLogInOnceThenManagesAndDeletesTheUsersFavourites() throws Exception {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = index.get();
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        IndexCollectFragment collect = (IndexCollectFragment) activity.getCurrentFragment();
        View root = collect.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_login).getVisibility());
        // The first visit to the collect tab must have started the login screen.
        // getNextStartedActivity consumes that intent, so the null check after switching tabs
        // proves no second login intent was started.
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The index activity is paused while the login activity is built and used, as if the login
        // screen were in front; resuming it afterwards lets the fragment pick up the new login.
        index.pause();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_user_name)).setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        index.resume();

        RecyclerView list = root.findViewById(R.id.swipe_target);
        // Both the adapter count and the laid-out child count must reach 3, so real row views
        // exist before the manage click and the checkbox check.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_login).getVisibility());
        root.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("3", text(root, R.id.tv_collect_all_num));
        // Of the 3 served favourites, 1 is counted as invalid.
        assertEquals("1", text(root, R.id.tv_collect_invalid_num));

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View firstRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.cbx_collect_goods).getVisibility());
        // In manage mode a click on the row selects it rather than opening it, so the delete
        // button removes exactly that one: 3 items become 2.
        firstRow.performClick();
        root.findViewById(R.id.linear_collect_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", text(root, R.id.tv_collect_all_num));

        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
        // Calling onRefresh directly skips the pull gesture, so refreshing is switched on by hand
        // first and the wait below can see it turn off.
        swipe.setRefreshing(true);
        collect.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("商务长袖衬衫", text(list.getChildAt(0), R.id.tv_collect_goods_name));

        // With the server down, the same onRefresh must end in the net-error reload panel.
        serverDown();
        collect.onRefresh();
        waitFor(() -> root.findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
    }
}
