/*
 * Checks that IndexActivity opens on the home fragment, and that tapping the category tab swaps in
 * the category fragment and shows it. The base class starts the shop server that the screens load
 * from.
 */
package com.solnodor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.solnodor.shoppingguide.page.index.home.IndexHomeNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends ShopTestBase {
    @Test
    public void startsOnHomeWithItsTabs() {
        // setup drives create, start and resume, so the first fragment is already attached when
        // the assertion runs.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof IndexHomeNewFragment);
        assertEquals("分类", ((TextView) activity.findViewById(R.id.tv_index_tab_category)).getText().toString());

        activity.findViewById(R.id.tv_index_tab_category).performClick();
        assertTrue(activity.getCurrentFragment() instanceof IndexCategoryPro2Fg);
        assertTrue(activity.getCurrentFragment().isVisible());
    }
}
