/*
 * Walks the search screen under Robolectric and supplies the openSearch and texts helpers that
 * AllSearchFragmentTest also uses. One test runs a single sequence. It checks that the hot words
 * match the served data in order and that an empty keyword is refused with a toast. It then checks
 * that typing shows related words, that a search lists matching goods and records the keyword in
 * history, and that clearing history empties both the view and the database.
 */
package com.solnodor.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.google.gson.JsonElement;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.storage.db.SearchHistoryDbHelper;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 搜索页：热搜词、联想词、搜索记入历史、清空历史 */
@RunWith(RobolectricTestRunner.class)
public class DtkSearchFragmentTest extends ShopTestBase {

    /** Opens the search screen as the home search bar does. */
    static SearchActivity openSearch() {
        // A bare activity plays the home screen. The intent SearchNavigator starts from it is
        // caught with getNextStartedActivity and used to build SearchActivity, so the screen gets
        // the same extras it would get from home.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchNavigator.openSearch(home, "intent_search_from_normal_start", "home", null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be a TextView or the cast throws. Order is kept, so list
            // comparisons also check order.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsHotWordsRelatedWordsAndHistory() {
        SearchActivity activity = openSearch();
        ViewGroup hot = activity.findViewById(R.id.flowlayout_search_hot);
        waitFor(() -> hot.getChildCount() > 0);
        List<String> served = new ArrayList<>();
        for (JsonElement word : server.data("shop-data").getAsJsonArray("hot_words")) {
            served.add(word.getAsJsonObject().get("name").getAsString());
        }
        // Comparing lists checks both the count and the order of the hot words, not just their
        // presence.
        assertEquals(served, texts(hot));

        // 空搜索词不搜索
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals(activity.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.search_history_scrollview).isShown());

        TextView edit = activity.findViewById(R.id.edt_search_keyword);
        // Only the text is set, with no search action, so the related words must come from typing
        // alone.
        edit.setText("dre");
        ListView related = activity.findViewById(R.id.list_relative_search_word);
        waitFor(() -> related.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
        assertEquals(4, related.getAdapter().getCount());
        for (int i = 0; i < related.getAdapter().getCount(); i++) {
            assertTrue(related.getAdapter().getItem(i).toString().contains("dre"));
        }

        edit.setText("dress");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        RecyclerView result = activity.findViewById(R.id.recycler_search_result);
        waitFor(() -> result.getAdapter().getItemCount() > 0);
        // The RecyclerView is measured and laid out by hand with tall bounds so its rows exist as
        // children; getChildCount counts only laid-out rows.
        result.measure(0, 0);
        result.layout(0, 0, 1000, 5000);
        assertEquals(3, result.getChildCount());
        for (int i = 0; i < result.getChildCount(); i++) {
            assertTrue(((TextView) result.getChildAt(i).findViewById(R.id.tv_goods_name)).getText().toString().contains("dress"));
        }
        // The newest keyword is expected first in the history.
        assertEquals("dress", texts(activity.findViewById(R.id.flowlayout_search_history)).get(0));

        // Back returns from the results to the search page, where the clear button is.
        activity.onBackPressed();
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.flowlayout_search_history)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        // The database is checked too, so clearing must remove the stored records and not just the
        // views.
        assertTrue(new SearchHistoryDbHelper(activity).list().isEmpty());
    }
}
