/*
 * A favorited goods item with an invalid flag; isInvalid is true only when the flag equals 1.
 */
package com.solnodor.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 收藏的商品，invalid 为 1 表示已失效（下架或过期）
 */
public class CollectGoodsBean extends NormGoodsBean {
    private int invalid;

    public boolean isInvalid() {
        return invalid == 1;
    }
}
