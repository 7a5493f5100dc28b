/*
 * A level-2 category's name and image. It is Serializable so it can travel inside a CategoryLevel1
 * in fragment arguments.
 */
package com.solnodor.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * 二级分类
 */
public class CategoryLevel2 implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
