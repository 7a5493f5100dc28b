/*
 * Shows the message center as a fixed title and an empty-messages text in the shared simple
 * layout. Nothing is loaded, so the page never lists messages.
 */
package com.solnodor.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 消息中心（登录后由首页消息按钮打开）
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_simple;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_simple_title)).setText(R.string.message_title);
        ((TextView) findViewById(R.id.tv_simple_content)).setText(R.string.message_empty);
    }
}
