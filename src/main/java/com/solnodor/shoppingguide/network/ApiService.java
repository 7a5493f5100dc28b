/*
 * Every endpoint is a GET to the single "api" path, and the r query parameter selects the route.
 * Callers normally pass their map through RequestParamsBuilder so that the common parameters and
 * token are added. Each Flowable emits one parsed body; network failures and non-2xx responses
 * arrive as errors instead.
 */
package com.solnodor.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.solnodor.shoppingguide.model.RushBuyRoundBean;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.model.db.Today_Classify;
import com.solnodor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.solnodor.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.solnodor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.solnodor.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.solnodor.shoppingguide.page.index.home.bean.HomeTabBean;
import com.solnodor.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.solnodor.shoppingguide.page.index.personal.bean.PersonalModulesBean;
import com.solnodor.shoppingguide.page.index.personal.bean.PersonalUserBean;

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
    Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    /** r=rank/list：cid 分类的疯抢榜，商品按销量排序 */
    @GET("api")
    Flowable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);

    /** r=ddq/rounds：咚咚抢的场次 */
    @GET("api")
    Flowable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    /** r=ddq/round_goods：round_id 场次的商品 */
    @GET("api")
    Flowable<BaseResult<DdqNewDataBean>> getDdqRoundGoods(@QueryMap Map<String, String> params);

    /** r=nine/index：9.9 页签的顶部导航和页签 */
    @GET("api")
    Flowable<BaseResult<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /** r=nine/goods：tab 页签或 tag 导航的 9.9 商品，page 从 1 开始，size */
    @GET("api")
    Flowable<BaseResult<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    /** r=user/login（user_name）或 r=user/info（token）：用户信息，登录时带 token */
    @GET("api")
    Flowable<BaseResult<PersonalUserBean>> getUserInfo(@QueryMap Map<String, String> params);

    /** r=user/modules：个人中心的模块宫格和活动配置图 */
    @GET("api")
    Flowable<BaseResult<PersonalModulesBean>> getPersonalModules(@QueryMap Map<String, String> params);

    /** r=user/favorites：token 用户的收藏；r=user/favorite_delete：删除 ids（逗号分隔）后返回剩余的收藏 */
    @GET("api")
    Flowable<BaseResult<List<CollectGoodsBean>>> getCollectGoods(@QueryMap Map<String, String> params);

    /** r=goods/share：id 商品的分享海报数据 */
    @GET("api")
    Flowable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);

    /** r=home/tabs：首页页签（精选、各分类、网页栏目） */
    @GET("api")
    Flowable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /** r=home/msg_unread：token 用户的未读消息数 */
    @GET("api")
    Flowable<BaseResult<Integer>> getUnreadMsgCount(@QueryMap Map<String, String> params);

    /** r=home/float_ad：首页悬浮广告（image 图片、url 广告页） */
    @GET("api")
    Flowable<BaseResult<Map<String, String>>> getHomeFloatAd(@QueryMap Map<String, String> params);

    /** r=today/classify：今日要闻的分类（cid、name） */
    @GET("api")
    Flowable<BaseResult<List<Today_Classify>>> getTodayClassify(@QueryMap Map<String, String> params);

    /** r=today/title：今日要闻标题的 logo 和搜索热词（hot_word、hot_word_describe） */
    @GET("api")
    Flowable<BaseResult<Map<String, String>>> getTodayTitle(@QueryMap Map<String, String> params);

    /** r=search/categories：搜索分类；r=search/related_words：含 keyword 的联想词 */
    @GET("api")
    Flowable<BaseResult<List<String>>> getSearchWords(@QueryMap Map<String, String> params);
}
