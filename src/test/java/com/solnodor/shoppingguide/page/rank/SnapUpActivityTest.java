/*
 * Exercises SnapUpActivity's rank pages, one SnapUpListFragment per rank category, each found by
 * its "page_id" argument. The first rank merges the top three goods into one card followed by rows
 * sorted by sales. A row opens goods detail through GoodsDetailNavigator. A failed load shows the
 * error state until retry, and a rank without goods shows the empty state. The helpers read the
 * fragment's recyclerGoodsList and loadStatusView fields directly.
 */
package com.solnodor.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.model.SnapUpListMultiItemPhp;
import com.solnodor.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnapUpActivityTest extends ShopTestBase {

    @Test
    public void ranksShowPerCategoryAndOpenDetail() throws Exception {
        SnapUpActivity activity = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
        CustomTabLayout tabs = activity.findViewById(R.id.tab_snap_up);
        // Four tabs: tab index n shows the page with id n + 1, which is why tab 2 is checked
        // through page 3 and tab 3 through page 4.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("总榜", tabs.getTabAt(0).getText().toString());

        // 总榜: the top 10 by sales = the card with ranks 1-3 plus 7 rows
        waitFor(() -> page(activity, 1).recyclerGoodsList.getAdapter().getItemCount() == 8);
        RecyclerView list = page(activity, 1).recyclerGoodsList;
        List<SnapUpListMultiItemPhp> items = ((SnapUpListMultiAdapter) list.getAdapter()).getData();
        // The third entry of the top card must sell at least as much as the first row, and each
        // row at least as much as the next, so sales never rise down the list.
        assertTrue(items.get(0).getRankTopSnap().getData().get(2).getSales() >= items.get(1).getRankListSnap().getSales());
        for (int i = 2; i < 8; i++) {
            assertTrue(items.get(i - 1).getRankListSnap().getSales() >= items.get(i).getRankListSnap().getSales());
        }
        // Adapter position 0 is the card holding ranks 1 to 3, so position 2 is the second row.
        // Scrolling to it first makes its view holder exist.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_snap_up_item_base).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // the 5th best seller of all goods
        assertEquals("110", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailNavigator.INTENT_GOODS)).getId());

        // server down: the next tab shows the error state, retry recovers
        serverDown();
        tabs.getTabAt(2).performClick();
        waitFor(() -> shown(page(activity, 3), R.id.load_status_error));
        serverUp();
        page(activity, 3).loadStatusView.findViewById(R.id.load_status_retry).performClick();
        // The list must be shown again, not just filled, and hold 2 items for that rank.
        waitFor(() -> page(activity, 3).recyclerGoodsList.isShown()
                && page(activity, 3).recyclerGoodsList.getAdapter().getItemCount() == 2);

        // a rank without goods shows the empty state
        tabs.getTabAt(3).performClick();
        waitFor(() -> shown(page(activity, 4), R.id.load_status_empty));
    }

    /** The page showing rank category id. */
    private static SnapUpListFragment page(SnapUpActivity activity, int id) {
        // Returns null when no page with that id has been created yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page_id") == id) {
                return (SnapUpListFragment) f;
            }
        }
        return null;
    }

    private static boolean shown(SnapUpListFragment page, int id) {
        View view = page.loadStatusView.findViewById(id);
        // isShown needs the view and all its ancestors to be visible, so a hidden status view
        // counts as not shown; the null check covers a status layout without that id.
        return view != null && view.isShown();
    }
}
