/*
 * Stand-in for the login screen of the sign-in service, which is not rebuilt here: a user name field and a
 * login button. The stand-in shop server answers r=user/login with the token it knows for that user; the
 * screen records name and token through LoginStateUtil (the requests then carry the token) and finishes.
 */
package com.solnodor.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The login screen keeps no presenter; the request is made directly from the click handler.
 */
public class UserLoginActivity extends BaseActivity {
    private EditText editUserName;
    private TextView tvRemind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editUserName = findViewById(R.id.edit_login_user_name);
        tvRemind = findViewById(R.id.tv_login_remind);
        // The activity itself is the button's click listener, so onClick handles only this button.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed first, so a name made only of spaces counts as empty and is rejected
        // before any request.
        final String name = editUserName.getText().toString().trim();
        if (name.isEmpty()) {
            tvRemind.setText(R.string.login_name_empty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "user/login");
        params.put("user_name", name);
        // Login uses the same getUserInfo call as the personal center, with r=user/login and
        // user_name added, so the answer carries a PersonalUserBean.
        ApiClient.create(ApiClient.BASE_URL)
                .getUserInfo(RequestParamsBuilder.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both a zero status and non-null data are required. The saved name and token
                    // come from the server's answer, not from the typed text.
                    if (result.getStatus() == 0 && result.getData() != null) {
                        LoginStateUtil.saveLogin(this, result.getData().getUser_name(), result.getData().getToken());
                        finish();
                    } else {
                        // On refusal the server's message is shown; a network failure shows the
                        // fixed login_failed text instead.
                        tvRemind.setText(result.getMsg());
                    }
                }, throwable -> tvRemind.setText(R.string.login_failed));
    }
}
