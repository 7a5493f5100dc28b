/*
 * Drives the search page shown through SearchDtkView. It wires the keyword box, the suggestion
 * list, three tag sections and the clear-history button, and fetches hot words, categories and
 * suggestions for the typed text from the server. Each request runs on an IO thread and its result
 * is handled on the main thread. Every way of searching ends in search: the keyboard search
 * action, the right icon, a suggestion or any tag. search records the keyword in the local
 * history, redraws the history tags and asks the host, which must be a SearchActivity, to show
 * results. searchedKeyword is shared between search and the suggestion callback, so a suggestion
 * response that arrives after a search does not reopen the list.
 */
package com.solnodor.shoppingguide.presenter.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsBuilder;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.network.ApiClient;
import com.solnodor.shoppingguide.presenter.fragment.iface.IDtkSearchPresenter;
import com.solnodor.shoppingguide.storage.db.SearchHistoryDbHelper;
import com.solnodor.shoppingguide.ui.activity.SearchActivity;
import com.solnodor.shoppingguide.ui.fragment.view.SearchDtkView;
import com.solnodor.shoppingguide.util.common.KeyboardUtils;
import com.solnodor.shoppingguide.util.intent.SearchNavigator;
import com.solnodor.shoppingguide.util.log.AppLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索页：搜索框（输入时显示服务端的联想词）、热搜词、搜索分类、本机搜索历史；搜索时记入历史并打开搜索结果
 */
public class DtkSearchPresenter implements IDtkSearchPresenter {
    private final SearchDtkView view;
    /**
     * Created on first use through history(), so the database helper is not built until history is
     * read, written or cleared.
     */
    private SearchHistoryDbHelper history;
    /**
     * The keyword last accepted by search; a suggestion response for exactly this text is
     * discarded.
     */
    private String searchedKeyword;

    public DtkSearchPresenter(SearchDtkView view) {
        this.view = view;
    }

    @Override
    public void loadSearchWords() {
        // The hot word passed in only becomes the box's hint. Submitting an empty box does not
        // search it, because searchInput reads the text, so the empty-keyword toast shows instead.
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) view.getHostIntent().getSerializableExtra(SearchNavigator.INTENT_HOT_SEARCH);
        if (hotSearch != null && hotSearch.getName() != null) {
            view.getSearchKeywordEdit().setHint(hotSearch.getName());
        }
        view.getSearchKeywordEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit asks for suggestions, including the setText made by search. That
                // request returns to a callback that drops it through searchedKeyword.
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getSearchKeywordEdit().setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the keyboard's search action; any other action returns false
            // and is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInput();
                return true;
            }
            return false;
        });
        view.getRightSearchIcon().setOnClickListener(v -> searchInput());
        view.getRelativeWordList().setOnItemClickListener((parent, item, position, id) ->
                search(searchWord((String) parent.getItemAtPosition(position))));
        view.getClearHistoryLayout().setOnClickListener(v -> {
            // Reloading after the clear hides the history section, because showTags hides a
            // section whose list is empty.
            history().clear();
            loadSearchHistory();
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("r", "search/hot_words");
        // Hot words use their own endpoint, which returns Goods_Search_Hot_New items, and only
        // their names are kept. Null data still reaches showTags as an empty list, which hides the
        // hot section.
        ApiClient.create(ApiClient.BASE_URL).getHotWords(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<String> names = new ArrayList<>();
                    if (result.getData() != null) {
                        for (Goods_Search_Hot_New hot : result.getData()) {
                            names.add(hot.getName());
                        }
                    }
                    showTags(view.getHotListLayout(), view.getHotFlowLayout(), names);
                }, throwable -> AppLog.error("DtkSearchPresenter-loadSearchWords-->" + throwable));
    }

    @Override
    public void loadSearchCategories() {
        // Categories reuse the shared string-list request with an empty keyword, and the returned
        // list goes straight into the category tags.
        loadWords("search/categories", "", result -> showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), result.getData()));
    }

    @Override
    public void loadSearchHistory() {
        // Reads the newest-first history (at most 20 words) from SQLite on the calling thread,
        // then redraws the history tags from it.
        showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), history().list());
    }

    @Override
    public void search(Goods_Search_Hot_New searchHot) {
        // A null word, a null name and a whitespace-only name all become "". They get the toast
        // and change nothing else, and searchedKeyword keeps its old value.
        String keyword = searchHot == null || searchHot.getName() == null ? "" : searchHot.getName().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(view.getHostActivity(), R.string.search_keyword_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before setText, because setText fires afterTextChanged, and the suggestion request
        // it starts must find this keyword when it returns so that it is dropped.
        searchedKeyword = keyword;
        // Only replaces differing text. For example, tapping the tag "phone" while the box holds
        // "ph" sets "phone" and moves the cursor to index 5, at the end.
        if (!keyword.equals(view.getSearchKeywordEdit().getText().toString())) {
            view.getSearchKeywordEdit().setText(keyword);
            view.getSearchKeywordEdit().setSelection(keyword.length());
        }
        view.getRelativeWordLayout().setVisibility(View.GONE);
        KeyboardUtils.setSoftInput(view.getSearchKeywordEdit(), 0);
        // add moves a repeated keyword to the top, so the reload just after it shows this word
        // first.
        history().add(keyword);
        loadSearchHistory();
        ((SearchActivity) view.getHostActivity()).showResult(keyword);
    }

    private void searchInput() {
        search(searchWord(view.getSearchKeywordEdit().getText().toString()));
    }

    /**
     * Wraps plain text in the same type the hot words use, with act 1 and both name and describe
     * set to the text; search reads only the name.
     */
    private static Goods_Search_Hot_New searchWord(String keyword) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(keyword);
        word.setDescribe(keyword);
        return word;
    }

    /** 输入框文字的联想词；文字已变或已搜索该词时不再显示 */
    private void loadRelativeWords(final String text) {
        // Empty or all-space text hides the suggestions without making a request.
        if (text.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        loadWords("search/related_words", text, result -> {
            // Drops a stale response when the box now holds other text because the user kept
            // typing, or when the text is the keyword just searched.
            if (!text.equals(view.getSearchKeywordEdit().getText().toString().trim()) || text.equals(searchedKeyword)) {
                return;
            }
            List<String> words = result.getData() == null ? new ArrayList<String>() : result.getData();
            view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_search_word, words));
            // An empty result hides the panel rather than showing an empty list.
            view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Shared request for routes that return a list of strings: the route goes in "r" beside the
     * keyword. onResult runs on the main thread only while the view still returns a keyword box,
     * and errors are logged with the route name.
     */
    private void loadWords(String route, String keyword, final Consumer<BaseResult<List<String>>> onResult) {
        HashMap<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put("keyword", keyword);
        ApiClient.create(ApiClient.BASE_URL)
                .getSearchWords(RequestParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view.getSearchKeywordEdit() != null) {
                        onResult.accept(result);
                    }
                }, throwable -> AppLog.error("DtkSearchPresenter-" + route + "-->" + throwable));
    }

    private void showTags(LinearLayout layout, TagFlowLayout flowLayout, final List<String> words) {
        // A null section layout skips the whole section, including its flow layout.
        if (layout == null) {
            return;
        }
        // Null words count as an empty list, and an empty list hides the section.
        List<String> list = words == null ? new ArrayList<String>() : words;
        layout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_word, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        // The click handler uses the same list the adapter shows, so a tag's position always maps
        // to the word on that tag.
        flowLayout.setOnTagClickListener((tag, position, parent) -> {
            search(searchWord(list.get(position)));
            return true;
        });
    }

    private SearchHistoryDbHelper history() {
        if (history == null) {
            history = new SearchHistoryDbHelper(view.getHostActivity());
        }
        return history;
    }
}
