/*
 * Drives the personal center header and module grids for PersonalCenterView. init must run first:
 * it wires the click targets and subscribes refreshUserState to login changes, so a login or
 * logout saved through LoginStateUtil redraws the header. refreshUserState requests r=user/info
 * only when logged in and hands the result, or null, to showUser. showUser is the one place where
 * the header switches between its logged-out and logged-in look. refreshModules fetches
 * r=user/modules on its own and lets showGroup show or hide each of the three grids.
 */
package com.solnodor.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;
import com.solnodor.shoppingguide.page.index.personal.PersonalCenterView;
import com.solnodor.shoppingguide.page.index.personal.adapter.PersonalModuleGridAdapter;
import com.solnodor.shoppingguide.page.index.personal.bean.PersonalModulesBean;
import com.solnodor.shoppingguide.page.index.personal.bean.PersonalUserBean;
import com.solnodor.shoppingguide.page.personal.login.UserLoginActivity;
import com.solnodor.shoppingguide.page.point.SignInActivity;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.util.common.LoginStateUtil;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：未登录时头部提示登录，登录后显示用户、积分、预估收益和签到状态；模块宫格来自服务端
 */
public class PersonalCenterPresenter implements IPersonalCenterPresenter {
    /** 收藏页签在首页的位置 */
    private static final int TAB_COLLECT = 4;
    private final PersonalCenterView view;

    public PersonalCenterPresenter(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The avatar and the name text open the login screen only while logged out; once logged
        // in, the same taps do nothing.
        View.OnClickListener toLogin = v -> {
            if (!LoginStateUtil.isLogin(activity())) {
                start(UserLoginActivity.class);
            }
        };
        view.getUserLogoImage().setOnClickListener(toLogin);
        view.getLoginRegisterText().setOnClickListener(toLogin);
        // The sign area is hidden while logged out (see showUser), but the login check here still
        // sends the user to login rather than SignInActivity if it is tapped.
        view.getSignBaseLayout().setOnClickListener(v ->
                start(LoginStateUtil.isLogin(activity()) ? SignInActivity.class : UserLoginActivity.class));
        view.getCollectLayout().setOnClickListener(v -> {
            // Switching to the collect tab needs an IndexActivity host; inside any other host the
            // tap is ignored.
            if (activity() instanceof IndexActivity) {
                ((IndexActivity) activity()).selectTab(TAB_COLLECT);
            }
        });
        // Each login change re-runs refreshUserState, so the header follows the saved login state.
        LoginStateUtil.observeLoginChange(activity(), view.asFragment(), this::refreshUserState);
    }

    @Override
    public void refreshUserState() {
        // Logged out: the header is reset locally and no request is made.
        if (!LoginStateUtil.isLogin(activity())) {
            showUser(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "user/info");
        // A non-zero status shows the logged-out header even though a login is saved. A failed
        // request only logs and leaves the header as it was.
        ApiClient.create(ApiClient.BASE_URL)
                .getUserInfo(RequestParamsBuilder.build(params, activity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showUser(result.getStatus() == 0 ? result.getData() : null),
                        throwable -> AppLog.error("PersonalCenterPresenter-refreshUserState-->" + throwable));
    }

    @Override
    public void refreshModules() {
        // The skeleton covers the grids until an answer arrives; both the success path and the
        // error path hide it again.
        view.getSkeletonRoot().setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "user/modules");
        ApiClient.create(ApiClient.BASE_URL)
                .getPersonalModules(RequestParamsBuilder.build(params, activity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getSkeletonRoot().setVisibility(View.GONE);
                    PersonalModulesBean modules = result.getData();
                    // With no data, the groups keep whatever they showed before.
                    if (modules != null) {
                        showGroup(view.getTkToolsBaseLayout(), view.getTkToolsGrid(), modules.getTk_tools());
                        showGroup(view.getActivityBaseLayout(), view.getActivityGrid(), modules.getActivities());
                        showGroup(view.getToolsBaseLayout(), view.getToolsGrid(), modules.getTools());
                        String actImage = modules.getConfig_act_image();
                        // The configured activity image and its layout are shown only when the
                        // server sends a non-empty image URL.
                        view.getConfigActLayout().setVisibility(TextUtils.isEmpty(actImage) ? View.GONE : View.VISIBLE);
                        if (!TextUtils.isEmpty(actImage)) {
                            ImageLoaderUtil.loadRoundImage(actImage, view.getConfigActImage(), 6.0F);
                        }
                    }
                }, throwable -> {
                    view.getSkeletonRoot().setVisibility(View.GONE);
                    AppLog.error("PersonalCenterPresenter-refreshModules-->" + throwable);
                });
    }

    /**
     * user 为 null 时显示未登录状态
     */
    private void showUser(PersonalUserBean user) {
        // One visibility value drives both the sign area and the points area, so they are always
        // shown and hidden together.
        int visibility = user == null ? View.GONE : View.VISIBLE;
        view.getSignBaseLayout().setVisibility(visibility);
        view.getPointInfoLayout().setVisibility(visibility);
        if (user == null) {
            view.getLoginRegisterText().setText(R.string.personal_login_register);
            // Clearing the drawable removes the previous user's avatar after logout.
            view.getUserLogoImage().setImageDrawable(null);
            return;
        }
        Activity activity = activity();
        view.getLoginRegisterText().setText(user.getUser_name());
        // The cast is needed because the round loader takes a SuperDraweeView; if the layout holds
        // another view type here, this throws ClassCastException.
        ImageLoaderUtil.loadRoundImage(user.getLogo(), (SuperDraweeView) view.getUserLogoImage(), 28.0F);
        // When signed today, the remind text changes and the reward hint is hidden. Otherwise the
        // hint shows how many points signing gives, formatted from sign_points.
        view.getSignRemindText().setText(user.isSigned() ? R.string.personal_signed : R.string.personal_sign_in);
        view.getNotSignRemindLayout().setVisibility(user.isSigned() ? View.GONE : View.VISIBLE);
        view.getNotSignRemindText().setText(activity.getString(R.string.personal_sign_points, user.getSign_points()));
        view.getPointNumText().setText(String.valueOf(user.getPoints()));
        // The estimates are server strings inserted into the format unchanged, with no number
        // parsing.
        view.getEstimateThisMonthText().setText(activity.getString(R.string.personal_estimate, user.getEstimate_this_month()));
        view.getEstimateLastMonthText().setText(activity.getString(R.string.personal_estimate, user.getEstimate_last_month()));
    }

    /**
     * 一组模块：没有模块时隐藏整组
     */
    private void showGroup(LinearLayout base, MyGridView grid, List<PersonalModulesBean.Module> modules) {
        // Null and empty lists are treated alike and hide the whole group. A non-empty list gets a
        // fresh adapter on every refresh.
        boolean empty = modules == null || modules.isEmpty();
        base.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            grid.setAdapter(new PersonalModuleGridAdapter(modules));
        }
    }

    /**
     * The host is looked up on every call, so listeners always use the view's current host
     * activity.
     */
    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * Opens the given screen with an explicit intent from the host activity.
     */
    private void start(Class<? extends Activity> screen) {
        activity().startActivity(new Intent(activity(), screen));
    }
}
