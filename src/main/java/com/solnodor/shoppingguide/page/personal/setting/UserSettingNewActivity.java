/*
 * Shows the settings title and the saved user name in the shared simple layout; the name is read
 * once, when the view is built.
 */
package com.solnodor.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;

/**
 * 设置页，显示当前登录的用户
 */
public class UserSettingNewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_simple;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_simple_title)).setText(R.string.setting_title);
        // A null name means no login is saved, so the not-logged-in text is shown instead.
        String name = LoginStateUtil.getUserName(this);
        ((TextView) findViewById(R.id.tv_simple_content)).setText(name == null ? getString(R.string.setting_not_login) : name);
    }
}
