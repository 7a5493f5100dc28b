/*
 * One snap-up rank list as returned by getSnapUpList: a banner, two timestamps and the ranked
 * goods. The setters allow a caller to build or adjust an instance after parsing.
 */
package com.dtk.lib_base.entity;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 一个疯抢榜：横幅图、榜单更新时间 deadline 与服务器时间 server_time（秒），data 为按销量排好的商品
 */
public class SnapUpListItemEntityPhp {
    private String banner;
    /**
     * With both values from the server, deadline minus server_time gives the seconds until the
     * list updates without using the device clock, e.g. deadline 5400 and server_time 3600 leave
     * 1800 s.
     */
    private long deadline;
    private long server_time;
    private List<NormGoodsBean> data;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public List<NormGoodsBean> getData() {
        return data;
    }

    public void setData(List<NormGoodsBean> data) {
        this.data = data;
    }
}
