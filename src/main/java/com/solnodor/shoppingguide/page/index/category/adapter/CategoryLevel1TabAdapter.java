/*
 * Supplies VerticalTabLayout with one tab per level-1 category, in list order, each a TitleTabItem
 * showing the category's name and image. The list is kept as given, not copied, so getCount
 * reflects later changes to it.
 */
package com.solnodor.shoppingguide.page.index.category.adapter;

import android.app.Activity;

import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.TitleTabItem;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItem;
import com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类的竖向页签：每个分类一个页签（图标 + 名称）
 */
public class CategoryLevel1TabAdapter implements VerticalTabLayout.TabAdapter {
    private final Activity activity;
    private final List<CategoryLevel1> list;

    public CategoryLevel1TabAdapter(Activity activity, List<CategoryLevel1> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VerticalTabItem getTab(int position) {
        CategoryLevel1 category = list.get(position);
        // Creates a new tab view on every call; VerticalTabLayout.setTabAdapter calls this once
        // per position.
        return new TitleTabItem(activity, category.getName(), category.getImage());
    }
}
