/*
 * Pages through level-1 categories, one CategoryLevel2Fg per category, and passes the title to
 * each page for page statistics. updateData swaps in a new list and jumps to the first page
 * without animation.
 */
package com.solnodor.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.solnodor.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.List;

/**
 * 二级分类页：每个一级分类一页，列出它的二级分类；title 为页面统计名
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel1> list;
    private final ViewPager viewPager;
    private final String title;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> list, ViewPager viewPager, String title) {
        super(fm);
        this.list = list;
        this.viewPager = viewPager;
        this.title = title;
    }

    /**
     * 换成新的分类列表，回到第一页
     */
    public void updateData(List<CategoryLevel1> list) {
        this.list = list;
        notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(list.get(position), title);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // after updateData the pages show the new list instead of old fragments.
        return POSITION_NONE;
    }
}
