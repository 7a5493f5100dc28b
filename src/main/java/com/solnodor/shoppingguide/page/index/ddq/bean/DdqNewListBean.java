package com.solnodor.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * @explain ddq新接口 一场的商品
 */
public class DdqNewListBean extends NormGoodsBean {
}
