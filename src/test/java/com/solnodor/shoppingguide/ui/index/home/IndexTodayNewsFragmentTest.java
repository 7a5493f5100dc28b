package com.solnodor.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.cache.prefs.TodayCidStore;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest extends ShopTestBase {
    @Test
    public void tabsPopPushJumpAndBackKey() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_today).performClick();
        IndexTodayNewsFragment today = (IndexTodayNewsFragment) activity.getCurrentFragment();
        CustomTabLayout tabs = today.getTabLayout();
        waitFor(() -> tabs.getTabCount() == 6);
        String[] names = {"精选", "女装", "男装", "美食", "美妆", "居家"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        waitFor(() -> "连衣裙".equals(today.getHotSearchDescText().getText().toString()));

        // the deploy button opens the pop grid; its item 2 shows page 2
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        MyGridView grid = today.getDeployGrid();
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, today.getViewPager().getCurrentItem());

        // a push for the stored cid of classify 1 (男装, cid 2) shows page 2
        tabs.getTabAt(0).performClick();
        assertEquals(0, today.getViewPager().getCurrentItem());
        TodayCidStore.setCid(activity, "2");
        controller.newIntent(new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push"));
        assertEquals(2, today.getViewPager().getCurrentItem());
        assertFalse(IndexActivity.isFromPush);

        // back with the pop open closes it and is handled
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
    }
}
