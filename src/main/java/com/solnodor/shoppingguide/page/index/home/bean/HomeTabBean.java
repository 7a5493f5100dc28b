/*
 * Holds one home tab as the server sends it; the type decides which page fragment is built for the
 * tab.
 */
package com.solnodor.shoppingguide.page.index.home.bean;

/**
 * 首页页签：type 1 精选，2 分类（id 为分类 id），3 网页栏目（url 为网页地址）
 */
public class HomeTabBean {
    public static final int TYPE_PICK = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_WEB = 3;
    private String id;
    private String name;
    /**
     * Any value other than TYPE_PICK or TYPE_WEB is built as a category page, whose id is parsed
     * as an int.
     */
    private int type;
    /**
     * Used only by web-column tabs. It is also part of the key that decides whether the tabs
     * changed.
     */
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
