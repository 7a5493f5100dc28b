/*
 * Share-poster data from getGoodsShare. pics decides which poster layout GoodsDetailActivity uses,
 * and that activity treats null as empty. link feeds the QR code, and an empty link leads to the
 * error QR state.
 */
package com.solnodor.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分享海报的数据（r=goods/share）；goods_end_time 为秒
 */
public class GoodsShareBean implements Serializable {
    private String title;
    private ArrayList<String> pics;
    private String price;
    private String original_price;
    private String quan_price;
    private String goods_price_text;
    private String goods_price_type;
    private int is_tmall;
    /**
     * In seconds, so multiply by 1000 before using it as a millisecond time, e.g. 1800 becomes
     * 1800000 ms.
     */
    private long goods_end_time;
    private String link;

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPics() {
        return pics;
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

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public String getLink() {
        return link;
    }
}
