/*
 * Builds the two rank requests for both rank contracts. Each call puts the route in r, adds cid
 * for a list, passes the map through RequestParamsBuilder and returns the Flowable from a new
 * ApiClient without subscribing, so threading and error handling stay with the presenters.
 */
package com.solnodor.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.solnodor.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * 疯抢榜接口：r=rank/categories 取分类，r=rank/list 取一个分类（cid）的榜单
 */
public class SnapUpApi implements SnapUpCategoryContract.CategoryApi, SnapUpListContract.SnapUpListApi {

    @Override
    public Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/categories");
        return ApiClient.create(ApiClient.BASE_URL).getSnapUpCategories(RequestParamsBuilder.build(params, context));
    }

    @Override
    public Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/list");
        // cid carries the pageId string unchanged.
        params.put("cid", pageId);
        return ApiClient.create(ApiClient.BASE_URL).getSnapUpList(RequestParamsBuilder.build(params, context));
    }
}
