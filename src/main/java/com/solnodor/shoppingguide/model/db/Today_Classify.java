/*
 * Today-news category from getTodayClassify. cid is an int here while TodayCidStore keeps text, so
 * the two must be converted to compare.
 */
package com.solnodor.shoppingguide.model.db;

/**
 * 今日要闻的分类：cid 为商品分类 id，name 为页签名
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
