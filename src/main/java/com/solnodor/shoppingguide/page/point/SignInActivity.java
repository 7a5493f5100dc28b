/*
 * Shows the sign-in title and the saved user name from LoginStateUtil in the shared simple layout.
 * No sign-in request is made here, and the name is read once, when the view is built.
 */
package com.solnodor.shoppingguide.page.point;

import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;

/**
 * 签到页（登录后打开），显示当前用户
 */
public class SignInActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_simple;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_simple_title)).setText(R.string.sign_in_title);
        ((TextView) findViewById(R.id.tv_simple_content)).setText(LoginStateUtil.getUserName(this));
    }
}
