/*
 * Starts GoodsDetailActivity with the goods bean as an extra under INTENT_GOODS; the detail tests
 * open the screen through here and then build it from the captured intent.
 */
package com.solnodor.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.page.detail.GoodsDetailActivity;

/**
 * 打开商品详情
 */
public class GoodsDetailNavigator {
    public static final String INTENT_GOODS = "intent_goods";

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(INTENT_GOODS, bean);
        activity.startActivity(intent);
    }
}
