/*
 * Shows one level-1 category: its name as a title and a grid of its level-2 categories, each with
 * an image and a name. The arguments carry the serialized category and a title. Tapping a grid
 * item builds a search word from that level-2 name and opens search with the title as its source.
 * When the page becomes visible, the title is reported as a page view. Create it only through
 * newInstance, because onCreateView reads the category from the arguments.
 */
package com.solnodor.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solnodor.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.solnodor.shoppingguide.util.analytics.AnalyticsUtils;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;

/**
 * 超级分类的一页：一级分类名称和它的二级分类宫格，点击二级分类显示以它的名称搜索的结果
 */
public class CategoryLevel2Fg extends Fragment {

    public static CategoryLevel2Fg newInstance(CategoryLevel1 category, String title) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("title", title);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        ((TextView) rootView.findViewById(R.id.tv_category_level2_title)).setText(category.getName());
        GridView grid = rootView.findViewById(R.id.grid_category_level2);
        // The resource id is 0 because getView inflates the item layout itself, reusing
        // convertView when there is one.
        grid.setAdapter(new ArrayAdapter<CategoryLevel2>(getContext(), 0, category.getLevel2()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_category_level2, parent, false);
                CategoryLevel2 level2 = getItem(position);
                ((TextView) item.findViewById(R.id.tv_category_level2_name)).setText(level2.getName());
                ImageLoaderUtil.loadRoundImage(level2.getImage(), item.findViewById(R.id.img_category_level2_pic), 4);
                return item;
            }
        });
        // position indexes getLevel2 directly, the same list the grid adapter shows, so the tapped
        // name matches the tapped cell.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(category.getLevel2().get(position).getName());
            SearchNavigator.openSearch(getActivity(), SearchNavigator.FROM_CATEGORY_START, getArguments().getString("title"), word);
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the page only when it becomes visible and arguments are present.
        if (isVisibleToUser && getArguments() != null) {
            AnalyticsUtils.trackPage(getContext(), getArguments().getString("title"));
        }
    }
}
