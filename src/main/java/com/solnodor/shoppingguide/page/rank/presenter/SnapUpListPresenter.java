/*
 * Fetches one category's rank through SnapUpApi on an IO thread and reports to the attached
 * SnapUpListView on the main thread; the subscription is handed to addDisposable.
 */
package com.solnodor.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BasePresenter;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpListContract;
import com.solnodor.shoppingguide.page.rank.model.SnapUpApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载一个分类的疯抢榜
 */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {
    private final SnapUpListContract.SnapUpListApi api = new SnapUpApi();

    public void loadSnapUpList(Context context, String pageId) {
        getView().showLoading("");
        // pageId is sent unchanged as the cid of the request.
        addDisposable(api.loadSnapUpList(context, pageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<SnapUpListItemEntityPhp>>() {
                    @Override
                    public void accept(BaseResult<SnapUpListItemEntityPhp> result) throws Exception {
                        // Server refusals become an Exception with the server message and go to
                        // onError, like network errors; hideLoading runs only on the success path.
                        if (result.getStatus() != 0) {
                            getView().onError(new Exception(result.getMsg()));
                            return;
                        }
                        getView().hideLoading();
                        // The whole SnapUpListItemEntityPhp is handed over in one call, and the
                        // view splits it into rows.
                        getView().showSnapUpList(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable);
                    }
                }));
    }
}
