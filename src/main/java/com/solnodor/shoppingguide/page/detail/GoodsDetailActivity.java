/*
 * Shows the share poster of one product. initData takes the product from the intent, and initView
 * sets the title and registers the activity itself as click listener for back, reload and network
 * settings. loadInitialData requests the share data off the main thread and handles the reply on
 * it: success replaces the poster container with a fragment matched to the picture count, while
 * failure or a non-zero status shows the error panel. Reload repeats the request, and onDestroy
 * cancels whatever is still pending.
 */
package com.solnodor.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.solnodor.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.solnodor.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.solnodor.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.solnodor.shoppingguide.ui.activity.base.BaseActivity;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.solnodor.shoppingguide.util.net.NetSettingNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品详情：按传入商品的 id 加载分享数据，按图片数显示分享海报（1 张 PosterOne，3 张 PosterThree，4 张及以上 PosterFour，
 * 其余 PosterOne），再显示商品链接的二维码；加载失败时显示网络错误面板，可重新加载
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Holds every request started here, including repeats from reload, so onDestroy can cancel
     * them before their callbacks touch the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private IntentGoodsDetailBean intentBean;
    private View linearNetError;
    private View linearLoading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        intentBean = (IntentGoodsDetailBean) mIntent.getSerializableExtra(GoodsDetailNavigator.INTENT_GOODS);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linearNetError = findViewById(R.id.linear_net_error_reload);
        linearLoading = findViewById(R.id.linear_loading);
        // Relies on initData having set intentBean; a missing bean or empty name keeps the
        // layout's default title.
        if (intentBean != null && !TextUtils.isEmpty(intentBean.getGoodsName())) {
            ((TextView) findViewById(R.id.tv_goods_detail_title)).setText(intentBean.getGoodsName());
        }
        findViewById(R.id.tv_goods_detail_back).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    protected void loadInitialData() {
        // Hiding the error panel first means a reload starts from a clean loading state.
        linearNetError.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/share");
        // A missing intent bean still sends the request, with an empty id.
        params.put("id", intentBean == null ? "" : intentBean.getId());
        disposables.add(ApiClient.create(ApiClient.BASE_URL)
                .getGoodsShare(RequestParamsBuilder.build(params, getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<GoodsShareBean>>() {
                    @Override
                    public void accept(BaseResult<GoodsShareBean> result) throws Exception {
                        linearLoading.setVisibility(View.GONE);
                        // The server message is only logged; the user always sees the generic
                        // network-error panel with reload.
                        if (result.getStatus() != 0 || result.getData() == null) {
                            showError(result.getMsg());
                            return;
                        }
                        showPoster(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        linearLoading.setVisibility(View.GONE);
                        showError(String.valueOf(throwable));
                    }
                }));
    }

    private void showError(String msg) {
        AppLog.error("GoodsDetailActivity-onError-->" + msg);
        linearNetError.setVisibility(View.VISIBLE);
    }

    private void showPoster(GoodsShareBean share) {
        ArrayList<String> pics = share.getPics() == null ? new ArrayList<String>() : share.getPics();
        String link = share.getLink();
        // Examples: 5 pictures select PosterFour, 3 select PosterThree, and 0, 1, 2 or a null list
        // select PosterOne.
        if (pics.size() > 3) {
            PosterFourFragment poster = PosterFourFragment.newInstance(share, pics, true);
            addPoster(poster);
            // An empty link first triggers showErrorQrCode, and showQrCode is still called with
            // the same link afterwards.
            if (TextUtils.isEmpty(link)) {
                poster.showErrorQrCode();
            }
            poster.showQrCode(link, true);
        } else if (pics.size() == 3) {
            PosterThreeFragment poster = PosterThreeFragment.newInstance(share, pics, true);
            addPoster(poster);
            if (TextUtils.isEmpty(link)) {
                poster.showErrorQrCode();
            }
            poster.showQrCode(link, true);
        } else {
            PosterOneFragment poster = PosterOneFragment.newInstance(share, pics, true);
            addPoster(poster);
            if (TextUtils.isEmpty(link)) {
                poster.showErrorQrCode();
            }
            poster.showQrCode(link, true);
        }
    }

    private void addPoster(Fragment poster) {
        // commitNow runs the replace synchronously, so the new poster fragment is added before the
        // QR calls that follow; replace drops any earlier poster.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_goods_detail_poster, poster).commitNow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_goods_detail_back) {
            finish();
        } else if (id == R.id.btn_net_error_reload) {
            // A repeat load adds another request to disposables; the earlier ones are cancelled
            // only in onDestroy.
            loadInitialData();
        } else if (id == R.id.tv_net_error_go_net_setting) {
            NetSettingNavigator.openNetSetting(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
