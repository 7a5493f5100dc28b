/*
 * Read-only rank category filled from JSON; only getters exist, so values come solely from
 * deserialization.
 */
package com.dtk.lib_base.entity;

/**
 * 疯抢榜分类：id 为榜单页 id，name 为页签名
 */
public class SnapUpCategoryEntityPhp {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
