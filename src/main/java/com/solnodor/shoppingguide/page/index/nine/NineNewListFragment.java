/*
 * One page of the 9.9 tab pager. newInstance stores the tab id in the arguments, onCreate builds a
 * NineGatherPresenterImpl keyed by "tab", and onViewCreated sets up the list and starts the first
 * load. Each getter looks its widget up again under rootView, so none of them works before
 * onCreateView. The refresh layout and the float-button widgets come from static members of
 * IndexNineNewFragment and are shared by every page.
 */
package com.solnodor.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.solnodor.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;

/**
 * 9.9 页签中的一页：该页签的 9.9 商品。下拉刷新和浮动按钮属于 9.9 页签（IndexNineNewFragment），
 * 浮动按钮回到最近滑动的那一页的顶部
 */
public class NineNewListFragment extends Fragment implements NineGatherView {
    private NineGatherPresenter presenter;
    private View rootView;

    public static NineNewListFragment newInstance(String tabId) {
        Bundle args = new Bundle();
        // Read back in onCreate; fragment arguments survive when the fragment is recreated.
        args.putString("tab", tabId);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been made through newInstance; otherwise getArguments
        // returns null.
        presenter = new NineGatherPresenterImpl(this, "tab", getArguments().getString("tab"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_new_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initList creates the adapter that the load result fills, so it must run before loadData.
        presenter.initList();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // The float button is shared, so the page the user starts dragging takes over its
                // click: the button scrolls this page's list to the top and hides itself.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getFloatBtnLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.scrollToPosition(0);
                            v.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // First load, shown with the loading layout.
        presenter.loadData(70002);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rootView.findViewById(R.id.recycler_nine_new_list);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // Static field of the parent tab fragment, so the refreshing state is shared by all pages.
        return IndexNineNewFragment.swipeLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        // Found under the shared float button, not under this page's rootView.
        return getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return rootView.findViewById(R.id.linear_net_error_reload);
    }

    @Override
    public Button getErrorReloadButton() {
        return rootView.findViewById(R.id.btn_net_error_reload);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return rootView.findViewById(R.id.linear_loading);
    }

    @Override
    public TextView getLoadingMessage() {
        return rootView.findViewById(R.id.custom_dialog_progress_message);
    }
}
