/*
 * Walks the personal tab of IndexActivity from logged out to logged in. The header shows the login
 * prompt while the three module grids fill. A wrong user name keeps the login screen open with an
 * error text, and a valid name finishes it. After the index activity comes back, the header,
 * points and estimates show the user's data, and the settings entry opens UserSettingNewActivity.
 * The root view is kept across the login, so the fragment must update those same views.
 */
package com.solnodor.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.page.personal.setting.UserSettingNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest extends ShopTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the grid has no adapter, so a wait on it keeps waiting instead of hitting a
     * null adapter.
     */
    private static int gridCount(View root, int id) {
        GridView grid = root.findViewById(id);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @Test
    public void logsInFromTheHeaderThenShowsTheUserPointsModulesAndSettings() {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = index.get();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        View root = activity.getCurrentFragment().getView();
        assertEquals("登录/注册", text(root, R.id.tv_personal_login_register));
        // The wait is on the first grid reaching 4 entries. The other two grids are then checked
        // at once, with 2 and 3 entries, and the skeleton must already be hidden.
        waitFor(() -> gridCount(root, R.id.grid_personal_center_tk_tools) == 4);
        assertEquals(2, gridCount(root, R.id.grid_personal_center_activity));
        assertEquals(3, gridCount(root, R.id.grid_personal_center_tools));
        assertEquals(View.GONE, root.findViewById(R.id.skeleton_root).getVisibility());

        root.findViewById(R.id.tv_personal_login_register).performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The index activity is paused and stopped as if it were behind the login screen; restart,
        // start and resume later replay the return.
        index.pause().stop();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
        EditText name = login.findViewById(R.id.edit_login_user_name);
        name.setText("carol");
        login.findViewById(R.id.btn_login).performClick();
        // Looking up the remind text from the window's decor view finds it anywhere on the login
        // screen. A name the server does not know must keep the activity open.
        waitFor(() -> text(login.getWindow().getDecorView(), R.id.tv_login_remind).equals("用户不存在"));
        assertFalse(login.isFinishing());
        name.setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);

        index.restart().start().resume();
        // The header switches from the prompt to the user name once the user data arrives; the
        // values after it come from the server's record for alice.
        waitFor(() -> text(root, R.id.tv_personal_login_register).equals("alice"));
        assertEquals("1280", text(root, R.id.tv_personal_module_point_info_num));
        assertEquals("¥36.50", text(root, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("¥120.80", text(root, R.id.tv_personal_module_point_info_estimate_last_month));
        assertEquals("签到", text(root, R.id.tv_sign_remind));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());

        root.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
