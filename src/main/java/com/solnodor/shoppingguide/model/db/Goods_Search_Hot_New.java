/*
 * Hot search word filled from JSON and Serializable so it can be passed between pages. It offers
 * setters for name, describe and act but none for assign.
 */
package com.solnodor.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索热词：assign 为 1 时显示在搜索框中，act 为点击后的动作类型
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private String describe;
    /**
     * Set only by deserialization; a word without this field reads 0.
     */
    private int assign;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAssign() {
        return assign;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
