/*
 * Shows the home screen's personal-center page and hands its widgets to a presenter that fills
 * them in. ButterKnife sets the annotated fields in onCreateView and clears them in onDestroyView.
 * initView inflates the layout and sizes two header spacers to the status-bar height. initData
 * registers the settings click and the scroll listener, calls presenter.init and marks the
 * fragment prepared, after which every time the page becomes visible the presenter refreshes user
 * state and modules. The presenter reaches the widgets only through the PersonalCenterView
 * getters, which return the bound fields.
 */
package com.solnodor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.personal.presenter.IPersonalCenterPresenter;
import com.solnodor.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.solnodor.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.solnodor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solnodor.shoppingguide.ui.widget.NotifyingScrollView;
import com.solnodor.shoppingguide.ui.widget.MyGridView;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.ScrollUtils;
import com.solnodor.shoppingguide.util.display.DensityUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页 - 个人中心页面
 * <p/>
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;

    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;

    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;

    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;

    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;

    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;

    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;

    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;

    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;

    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;

    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;

    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;

    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;

    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;

    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;

    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;

    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;

    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;

    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;

    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;

    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;

    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;

    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;

    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;

    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;

    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    /**
     * Created in initPresenter. initData calls presenter.init() with no null check, so
     * initPresenter has to run before it; onVisible does guard against null.
     */
    private IPersonalCenterPresenter presenter;
    /**
     * Two header spacers looked up by id in initView instead of through ButterKnife, so unbind
     * never clears them. Both take their height from the status bar.
     */
    View personalTopBase, personalTopBase1;

    /**
     * Stores tag under the "tag" key of the argument bundle. Passing it through setArguments
     * instead of a constructor keeps the value when the system recreates the fragment.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true for every key except KEYCODE_BACK, and the event argument is not consulted.
     * Example: KEYCODE_MENU gives true and KEYCODE_BACK gives false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, which leaves adding rootView to container to the
        // fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int barHeight = DensityUtil.getStatusBarHeight();
        personalTopBase = rootView.findViewById(R.id.index_personal_top_base);
        personalTopBase1 = rootView.findViewById(R.id.index_personal_top_base1);
        // Both spacers have to be present in this layout, since applyTopBaseHeight calls
        // setLayoutParams on each one.
        applyTopBaseHeight(barHeight);
    }

    /**
     * 头部view高度
     */
    private void applyTopBaseHeight(int heightPx) {
        // One LayoutParams instance is shared by both spacers: full parent width and a height of
        // heightPx pixels. Example: with heightPx 72, both spacers become 72 px tall and as wide
        // as their parent; changing lp later would change both.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                .MATCH_PARENT);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = heightPx;
        personalTopBase.setLayoutParams(lp);
        personalTopBase1.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        // This is the only setOnClickListener(this) call in the class, so the settings row is the
        // one view this class routes to onClick.
        linear_personal_to_setting.setOnClickListener(this);
        presenter.init();
        bindScrollListener();
        // isPrepared becomes true only after the listeners and presenter are set up. onVisible
        // checks it, so no refresh runs before this point.
        isPrepared = true;
        lazyLoad();
    }

    private void bindScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // t and oldt are the new and previous vertical scroll offsets. The spacer and the
                // title bar are updated from the same pair, so both react to the same scroll step.
                ScrollUtils.updateOnScroll(getContext(), t, oldt, personalTopBase);
                ScrollUtils.updateOnScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skips the work until initData has marked the fragment prepared. After that, each
        // visibility change refreshes user state and then modules, in that order, and records a
        // page view.
        if (isPrepared) {
            if (presenter != null) {
                presenter.refreshUserState();
                presenter.refreshModules();
            }
            AnalyticsUtils.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPrepared) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {

                isVisibleToUser = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first, and then ButterKnife fills the @Bind fields from
        // it through the generated ViewBinder. Code that reads those fields has to run after this
        // binding.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown, so the getters return null until the
        // view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any id other than the settings row falls through to default and
        // is ignored.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 打开设置
     */
    private void openSettings() {
        // Starts the settings screen from the host activity with an explicit intent that carries
        // no extras.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from the base fragment, not the value of
        // getActivity().
        return activity;
    }

    @Override
    public Fragment asFragment() {
        // Gives the presenter the fragment itself, for calls that need a Fragment rather than the
        // view interface.
        return this;
    }

    @Override
    public ImageView getUserLogoImage() {
        // Like every getter below, it returns the field ButterKnife bound, with no wrapping.
        // Between onDestroyView and the next onCreateView that field is null.
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

}
