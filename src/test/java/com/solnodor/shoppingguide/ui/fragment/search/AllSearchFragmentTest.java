/*
 * Drives the search results page under Robolectric. A keyword is typed into the search screen
 * opened by DtkSearchFragmentTest.openSearch and submitted with the keyboard search action. The
 * test then checks the result list, the keyword bar and the two ways back to the search page. A
 * second test takes the server down and expects the network-error toast and an empty list.
 */
package com.solnodor.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.storage.prefs.SearchPrefs;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 搜索结果页：按关键词列出商品；剪切板中已提示过的词不再提示 */
@RunWith(RobolectricTestRunner.class)
public class AllSearchFragmentTest extends ShopTestBase {

    /**
     * Index 1 of the fragment list is taken as the results page, so this depends on the order in
     * which SearchActivity adds its fragments.
     */
    private static View resultPage(SearchActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static SearchActivity searchFor(String keyword) {
        SearchActivity activity = DtkSearchFragmentTest.openSearch();
        TextView edit = activity.findViewById(R.id.edt_search_keyword);
        edit.setText(keyword);
        // Fires the keyboard search action through the edit box's editor-action listener, not the
        // search icon used in DtkSearchFragmentTest.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void listsGoodsForKeywordAndReturnsToSearch() {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "口红"));
        // The clipboard word equals the last one saved, so opening the search screen must show no
        // prompt dialog.
        SearchPrefs.saveLastClipboardKeyword(app, "口红");
        SearchActivity activity = searchFor("skirt");
        assertNull(ShadowDialog.getLatestDialog());

        View page = resultPage(activity);
        RecyclerView result = page.findViewById(R.id.recycler_search_result);
        // The list fills only after the server answers; the exact count of one is checked after
        // that.
        waitFor(() -> result.getAdapter().getItemCount() > 0);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals("skirt", ((TextView) page.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertFalse(activity.findViewById(R.id.search_history_scrollview).isShown());

        // Tapping the keyword bar must return to the search page and leave the keyword in the edit
        // box.
        page.findViewById(R.id.linear_search_keyword_tv_bac).performClick();
        assertTrue(activity.findViewById(R.id.search_history_scrollview).isShown());
        assertEquals("skirt", ((TextView) activity.findViewById(R.id.edt_search_keyword)).getText().toString());

        // the title bar's search icon also goes back to the search page
        activity.showResult("skirt");
        // The page view found earlier is clicked again, so this step relies on showResult showing
        // the same results fragment.
        page.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertTrue(activity.findViewById(R.id.search_history_scrollview).isShown());
    }

    @Test
    public void serverDownShowsNetErrorAndNoGoods() {
        serverDown();
        SearchActivity activity = searchFor("dress");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.search_net_error), ShadowToast.getTextOfLatestToast());
        RecyclerView result = resultPage(activity).findViewById(R.id.recycler_search_result);
        // A failed request must leave the list empty rather than show any rows.
        assertEquals(0, result.getAdapter().getItemCount());
    }
}
