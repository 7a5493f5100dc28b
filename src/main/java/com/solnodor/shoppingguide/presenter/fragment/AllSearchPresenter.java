/*
 * search trims the keyword, makes sure the list is set up through loadData, shows the keyword,
 * clears old results and requests the first page of r=goods/list. When the answer arrives, it is
 * dropped unless the keyword text still matches, so a slow earlier search cannot overwrite a newer
 * one. The two tap targets and searchClipboardKeyword all call back into SearchActivity, so this
 * presenter works only inside that activity.
 */
package com.solnodor.shoppingguide.presenter.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.presenter.fragment.iface.IAllSearchPresenter;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;
import com.solnodor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solnodor.shoppingguide.ui.fragment.view.SearchAllView;
import com.solnodor.shoppingguide.util.log.AppLog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索结果页：标题栏显示搜索词（点击它或右侧搜索图标回到搜索页），下方列出标题含该词的商品
 */
public class AllSearchPresenter implements IAllSearchPresenter {
    /**
     * Only page 1 is ever requested, with this size.
     */
    private static final int PAGE_SIZE = 20;
    private final SearchAllView view;
    private GoodsListAdapter adapter;

    public AllSearchPresenter(SearchAllView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The recycler is found through the keyword view's root, so the keyword view must already
        // be in the layout.
        RecyclerView recycler = view.getSearchKeywordText().getRootView().findViewById(R.id.recycler_search_result);
        // An adapter already on the recycler marks setup as done, so repeated calls from search do
        // not add adapters or listeners again.
        if (recycler.getAdapter() != null) {
            return;
        }
        adapter = new GoodsListAdapter(view.getHostActivity());
        recycler.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        recycler.setAdapter(adapter);
        View.OnClickListener toSearch = v -> ((SearchActivity) view.getHostActivity()).showSearch();
        view.getSearchTextBackground().setOnClickListener(toSearch);
        view.getRightSearchIcon().setOnClickListener(toSearch);
    }

    @Override
    public void search(Goods_Search_Hot_New searchHot) {
        final String keyword = searchHot.getName() == null ? "" : searchHot.getName().trim();
        // A null name and a blank name both stop here, with nothing on screen changed.
        if (keyword.isEmpty()) {
            return;
        }
        loadData();
        view.getSearchKeywordText().setText(keyword);
        // Old results are cleared at once, so a failed request leaves an empty list and a toast.
        adapter.setData(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        params.put("keyword", keyword);
        params.put("page", "1");
        params.put("size", String.valueOf(PAGE_SIZE));
        ApiClient.create(ApiClient.BASE_URL).getGoodsList(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // For example, searching "a" then "b": if the answer for "a" arrives after "b"
                    // is shown, the texts differ and that answer is ignored.
                    if (view.getSearchKeywordText() == null || !keyword.equals(view.getSearchKeywordText().getText().toString())) {
                        return;
                    }
                    adapter.setData(result.getData());
                    // The empty check uses the adapter's count after setData, not the raw data.
                    if (adapter.getItemCount() == 0) {
                        Toast.makeText(view.getHostActivity(), R.string.search_no_goods, Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    AppLog.error("AllSearchPresenter-search-->" + throwable);
                    Toast.makeText(view.getHostActivity(), R.string.search_net_error, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Passes the raw, untrimmed name to SearchActivity.search, which decides what happens next.
     */
    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New searchHot) {
        ((SearchActivity) view.getHostActivity()).search(searchHot.getName());
    }
}
