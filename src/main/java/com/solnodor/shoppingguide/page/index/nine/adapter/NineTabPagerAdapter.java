/*
 * Builds one NineNewListFragment per tab from the tab id and shows the tab name as the page title.
 */
package com.solnodor.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnodor.shoppingguide.page.index.nine.NineNewListFragment;
import com.solnodor.shoppingguide.page.index.nine.bean.NineIndexBean;

import java.util.List;

/**
 * 9.9 页签的页面：每个页签一页商品列表；setTabs 后各页重新创建（重新加载）
 */
public class NineTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference; setTabs swaps it and tells the pager to rebuild.
     */
    private List<NineIndexBean.Tab> tabs;

    public NineTabPagerAdapter(FragmentManager fm, List<NineIndexBean.Tab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    public void setTabs(List<NineIndexBean.Tab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return NineNewListFragment.newInstance(tabs.get(position).getId());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and recreate all page fragments
        // on notifyDataSetChanged. A refresh therefore reloads each list instead of keeping the
        // old pages.
        return POSITION_NONE;
    }
}
