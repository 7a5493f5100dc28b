/*
 * Fills a personal center grid with one module's name and icon per cell, from a list held by
 * reference and not copied.
 */
package com.solnodor.shoppingguide.page.index.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.solnodor.shoppingguide.page.index.personal.bean.PersonalModulesBean;

import java.util.List;

/**
 * 个人中心模块宫格：图标和名称
 */
public class PersonalModuleGridAdapter extends BaseAdapter {
    private final List<PersonalModulesBean.Module> modules;

    public PersonalModuleGridAdapter(List<PersonalModulesBean.Module> modules) {
        this.modules = modules;
    }

    @Override
    public int getCount() {
        // Counts the caller's list, so later changes to that list show up on the next layout.
        return modules.size();
    }

    @Override
    public PersonalModulesBean.Module getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given and inflates a new one only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_center_grid, parent, false);
        // Both the name and the icon are set on every reused cell, so no old content carries over.
        PersonalModulesBean.Module module = modules.get(position);
        ((TextView) view.findViewById(R.id.tv_personal_grid_name)).setText(module.getName());
        ImageLoaderUtil.loadRoundImage(module.getIcon(), view.findViewById(R.id.img_personal_grid_icon), 0);
        return view;
    }
}
