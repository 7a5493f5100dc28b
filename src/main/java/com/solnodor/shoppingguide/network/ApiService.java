package com.solnodor.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 商城接口，参数 r 为接口路由
 */
public interface ApiService {
    @GET("api")
    Flowable<ResponseCategoryProNew> getCategories(@QueryMap Map<String, String> params);

    @GET("api")
    Flowable<BaseResult<List<Goods_Search_Hot_New>>> getHotWords(@QueryMap Map<String, String> params);

    /**
     * r=goods/list：cid、keyword、max_price 过滤，sort 为 sales / price_asc / price_desc，page 从 1 开始
     */
    @GET("api")
    Flowable<BaseResult<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** r=rank/categories：疯抢榜分类 */
    @GET("api")
    Flowable<BaseResult<List<com.dtk.lib_base.entity.SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    /** r=rank/list：cid 分类的疯抢榜，商品按销量排序 */
    @GET("api")
    Flowable<BaseResult<com.dtk.lib_base.entity.SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);
}
