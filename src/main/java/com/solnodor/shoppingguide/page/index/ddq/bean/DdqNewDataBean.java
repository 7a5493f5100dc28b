/*
 * Carries the data part of a ddq response: the current round as text, a started flag as an int,
 * the round's item list and an untyped banner list, each with a plain getter and setter.
 */
package com.solnodor.shoppingguide.page.index.ddq.bean;

import java.util.List;

/**
 * @explain ddq新接口 data
 */

public class DdqNewDataBean {

    private String current_round;
    private int is_started;
    private List<DdqNewListBean> list;
    /**
     * The element type is left open, so callers must cast each banner entry to whatever they
     * expect.
     */
    private List<?> banner;

    public String getCurrent_round() {
        return current_round;
    }

    public void setCurrent_round(String current_round) {
        this.current_round = current_round;
    }

    public int getIs_started() {
        return is_started;
    }

    public void setIs_started(int is_started) {
        this.is_started = is_started;
    }

    public List<DdqNewListBean> getList() {
        return list;
    }

    public void setList(List<DdqNewListBean> list) {
        this.list = list;
    }

    public List<?> getBanner() {
        return banner;
    }

    public void setBanner(List<?> banner) {
        this.banner = banner;
    }

}
