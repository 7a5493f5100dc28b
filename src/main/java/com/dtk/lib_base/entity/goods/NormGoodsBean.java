/*
 * Common goods record filled from JSON, read-only, and Serializable so it can be passed between
 * pages. The rank lists, the goods list and the 9.9 list all deliver it.
 */
package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/**
 * 通用商品数据
 */
public class NormGoodsBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private String quan_price;
    private int sales;
    private String cid;
    private int is_tmall;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getSales() {
        return sales;
    }

    public String getCid() {
        return cid;
    }

    public int getIs_tmall() {
        return is_tmall;
    }
}
