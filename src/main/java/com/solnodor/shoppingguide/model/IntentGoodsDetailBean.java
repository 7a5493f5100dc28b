/*
 * Serializable so it can travel as an Intent extra to GoodsDetailActivity. That activity reads id
 * for the share request, with "" sent when the bean is missing, and shows goodsName as the title
 * when it is not empty.
 */
package com.solnodor.shoppingguide.model;

import java.io.Serializable;

/**
 * 打开商品详情时携带的数据
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    private String goodsName;
    private String eventRoute;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
