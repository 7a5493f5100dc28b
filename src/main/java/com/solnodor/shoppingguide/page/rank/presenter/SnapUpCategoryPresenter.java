/*
 * Fetches the category list through SnapUpApi on an IO thread and reports to the attached
 * CategoryView on the main thread; the subscription is handed to addDisposable.
 */
package com.solnodor.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BasePresenter;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.solnodor.shoppingguide.page.rank.model.SnapUpApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载疯抢榜分类
 */
public class SnapUpCategoryPresenter extends BasePresenter<SnapUpCategoryContract.CategoryView> {
    private final SnapUpCategoryContract.CategoryApi api = new SnapUpApi();

    public void loadCategories(Context context) {
        // Loading is shown before the request. Both result paths hide it before reporting, so the
        // loading overlay does not stay up after an answer.
        getView().showLoading("");
        addDisposable(api.loadCategories(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<SnapUpCategoryEntityPhp>>>() {
                    @Override
                    public void accept(BaseResult<List<SnapUpCategoryEntityPhp>> result) throws Exception {
                        getView().hideLoading();
                        // A non-zero status is turned into an Exception carrying the server
                        // message, so the view handles server refusals and network failures
                        // through the same onError.
                        if (result.getStatus() != 0) {
                            getView().onError(new Exception(result.getMsg()));
                            return;
                        }
                        // The data may be null or empty here; showCategories decides how to show
                        // that.
                        getView().showCategories(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().onError(throwable);
                    }
                }));
    }
}
