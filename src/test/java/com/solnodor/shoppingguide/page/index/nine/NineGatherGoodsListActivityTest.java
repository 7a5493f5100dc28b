/*
 * Opens NineGatherGoodsListActivity directly with the "intent_tag" and "intent_title" extras that
 * the nine tab's navigation passes. It checks the title, that only goods with that tag are listed
 * with their prices, and that back finishes the activity. It also checks that a failed first load
 * shows the error panel until reload succeeds. goods() joins each item's id and price with a
 * space, so order, membership and price are compared in one list.
 */
package com.solnodor.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest extends ShopTestBase {

    /**
     * The intent names the activity class against the Robolectric application; setup runs the
     * activity through create, start and resume.
     */
    private static NineGatherGoodsListActivity open(String tag, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_tag", tag).putExtra("intent_title", title);
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private static List<String> goods(NineGatherGoodsListActivity activity) {
        List<String> idsAndPrices = new ArrayList<>();
        for (NormGoodsBean goods : ((GoodsListAdapter) activity.getRecyclerView().getAdapter()).getData()) {
            idsAndPrices.add(goods.getId() + " " + goods.getPrice());
        }
        return idsAndPrices;
    }

    @Test
    public void showsTitleAndOnlyTheTagsGoodsAndBackFinishes() {
        NineGatherGoodsListActivity activity = open("snack", "零食小吃");
        assertEquals("零食小吃", ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
        // The wait for two laid-out rows comes before the data comparison, so the list is filled:
        // "111 8.80" first, then "109 9.90".
        waitFor(() -> activity.getRecyclerView().getChildCount() == 2);
        assertEquals(Arrays.asList("111 8.80", "109 9.90"), goods(activity));
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsErrorPanelAndReloadRecovers() throws Exception {
        // The server goes down before open, so the first load for tag "tea" fails.
        serverDown();
        NineGatherGoodsListActivity activity = open("tea", "茶饮冲调");
        waitFor(() -> activity.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        serverUp();
        activity.getErrorReloadButton().performClick();
        // After reload, the tea list holds the single item 109 at 9.90.
        waitFor(() -> Arrays.asList("109 9.90").equals(goods(activity)));
        assertEquals(View.GONE, activity.getErrorReloadLayout().getVisibility());
    }
}
