/*
 * Builds the round pager. initPager requests the list of rounds, guarded by the loading flag, and
 * showRounds turns the response into a FragmentStatePagerAdapter with one IndexDdqNewListFragment
 * per round. It then selects the round that is in progress and attaches the indicator. A failed or
 * empty response shows the error panel, whose button calls initPager again.
 */
package com.solnodor.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.model.RushBuyRoundBean;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.solnodor.shoppingguide.page.index.ddq.IndexDdqView;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 咚咚抢：加载场次，指示器每场一项，ViewPager 每场一页，选中抢购中的场次；失败显示重新加载
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;
    /**
     * Set while a rounds request is pending, so repeated calls cannot start overlapping requests.
     */
    private boolean loading;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initPager() {
        // A call made while a request is pending does nothing; only the first request's result is
        // shown.
        if (loading) {
            return;
        }
        loading = true;
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        // An error is logged and turned into a null result, so it takes the same failure path as a
        // bad response.
        ApiClient.create(ApiClient.BASE_URL)
                .getDdqRounds(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRounds, throwable -> {
                    AppLog.error("IndexDdqPresenterImpl-initPager-->" + throwable);
                    showRounds(null);
                });
    }

    private void showRounds(BaseResult<List<RushBuyRoundBean>> result) {
        // The flag is cleared before the view check, so a result arriving after the view is gone
        // still allows a later call.
        loading = false;
        if (view.getViewPager() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        // An empty round list counts as a failure, like a null result, a status other than 0, or
        // null data.
        if (result == null || result.getStatus() != 0 || result.getData() == null || result.getData().isEmpty()) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            // The reload listener is set here rather than once up front, so it exists only after a
            // failure.
            view.getErrorReloadButton().setOnClickListener(v -> initPager());
            return;
        }
        final List<RushBuyRoundBean> rounds = result.getData();
        // The loop picks the last round with status 1, or the first round if none has it. For
        // statuses [2, 1, 1, 0] it picks index 2.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == 1) {
                current = i;
            }
        }
        view.getTabBackLayout().setVisibility(View.VISIBLE);
        // The pages read from the final rounds list captured here. Each page receives its round
        // and its index.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        // The round is selected without animation, before the indicator is attached, so the
        // indicator starts on that round.
        view.getViewPager().setCurrentItem(current, false);
        view.getIndicatorView().setViewPager(view.getViewPager());
    }
}
