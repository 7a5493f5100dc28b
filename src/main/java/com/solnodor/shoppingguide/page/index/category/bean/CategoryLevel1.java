/*
 * A level-1 category with its name, an image that may be empty, and its level-2 list. It is
 * Serializable so it can travel in a fragment's arguments bundle.
 */
package com.solnodor.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类：图片可为空，level2 为其下的二级分类
 */
public class CategoryLevel1 implements Serializable {
    private String name;
    private String image;
    private List<CategoryLevel2> level2;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getLevel2() {
        return level2;
    }
}
