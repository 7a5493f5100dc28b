/*
 * Runs the search screen backed by DtkSearchPresenter: it binds its widgets, builds the presenter
 * around itself, and exposes each widget through the SearchDtkView getters. Search words and
 * categories load once per fragment instance, the first time the view is both prepared and
 * visible; the searchStarted flag guards this. Search history reloads on every onStart. setKeyword
 * fills both keyword widgets and starts a search through the presenter. StatAgent page start and
 * end are reported from onResume and onInvisible.
 */
package com.solnodor.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.presenter.fragment.DtkSearchPresenter;
import com.solnodor.shoppingguide.presenter.fragment.iface.IDtkSearchPresenter;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.ui.fragment.view.SearchDtkView;
import com.solnodor.shoppingguide.ui.widget.CleanableEditText;
import com.solnodor.shoppingguide.util.common.KeyboardUtils;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
		SearchDtkView {

	private IDtkSearchPresenter presenter;
	/**
	 * The simple class name, reported as the page name to StatAgent.onPageStart.
	 */
	private static String tag = DtkSearchFragment.class.getSimpleName();

	@Bind(R.id.linear_left_back)
	LinearLayout linear_left_back;
	@Bind(R.id.linear_search_keyword_bac)
	LinearLayout linearSearchEditBac;
	@Bind(R.id.edt_search_keyword)
	CleanableEditText edtSearchKeyword;
	@Bind(R.id.linear_search_keyword_tv_bac)
	LinearLayout linearSearchTvBac;
	@Bind(R.id.tv_search_keyword)
	TextView tvSearchKeyword;
	@Bind(R.id.linear_right_icon_search)
	LinearLayout linearRightIconSearch;
	@Bind(R.id.layout_search_word_relative)
	RelativeLayout layout_search_word_relative;
	@Bind(R.id.list_relative_search_word)
	ListView list_relative_search_word;
	@Bind(R.id.search_history_scrollview)
	ScrollView searchHistoryScrollview;


	@Bind(R.id.linear_hot_list)
	LinearLayout linearHotList;
	@Bind(R.id.tv_search_hot)
	TextView tvSearchHot;
	@Bind(R.id.flowlayout_search_hot)
	TagFlowLayout flowlayoutSearchHot;
	@Bind(R.id.linear_category_list)
	LinearLayout linearCategoryList;
	@Bind(R.id.tv_search_category)
	TextView tvSearchCategory;
	@Bind(R.id.flowlayout_search_category)
	TagFlowLayout flowlayoutSearchCategory;
	@Bind(R.id.linear_history_list)
	LinearLayout linearHistoryList;
	@Bind(R.id.tv_search_history)
	TextView tvSearchHistory;
	@Bind(R.id.flowlayout_search_history)
	TagFlowLayout flowlayoutSearchHistory;
	@Bind(R.id.linear_clear_history)
	LinearLayout linearClearHistory;

	/**
	 * The tag is stored in the arguments under category_tag, but nothing in this class reads it
	 * back.
	 */
	public static DtkSearchFragment newInstance(String tag) {
		Bundle args = new Bundle();
		args.putString("category_tag", tag);
		DtkSearchFragment fragment = new DtkSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Becomes true after the first successful lazyLoad and is never reset here, so later lazyLoad
	 * calls do nothing for this instance.
	 */
	private boolean searchStarted = false;

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The @Bind fields are set only from this point until unbind in onDestroyView.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (pageStatEnabled) {
			StatAgent.onPageEnd();
		}
	}

	// 懒加载
	@Override
	protected void lazyLoad() {
		// All three conditions must hold. Example: if the fragment is prepared but not yet
		// visible, nothing loads; the first call made while visible loads both lists and sets the
		// flag.
		if (isUserVisible && isPrepared && !searchStarted) {
			presenter.loadSearchWords();
			presenter.loadSearchCategories();
			searchStarted = true;
		}
	}

	@Override
	protected void initView() {
		linear_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check covers a click that arrives after unbind has cleared the field.
				if (edtSearchKeyword != null) {
					KeyboardUtils.setSoftInput(edtSearchKeyword, 0);
				}
				activity.finish();
			}
		});
		// Marking the view prepared and calling lazyLoad at once means a fragment that is already
		// visible loads without waiting for another visibility change.
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public void initPresenter() {
		presenter = new DtkSearchPresenter(this);
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	public CleanableEditText getSearchKeywordEdit() {
		return edtSearchKeyword;
	}


	@Override
	public LinearLayout getSearchTextBackground() {
		return linearSearchTvBac;
	}

	@Override
	public LinearLayout getRightSearchIcon() {
		return linearRightIconSearch;
	}

	@Override
	public TextView getSearchKeywordText() {
		return tvSearchKeyword;
	}

	/**
	 * These getters return the bound widgets, or null after onDestroyView, to code holding the
	 * SearchDtkView interface.
	 */
	@Override
	public RelativeLayout getRelativeWordLayout() {
		return layout_search_word_relative;
	}

	@Override
	public ListView getRelativeWordList() {
		return list_relative_search_word;
	}

	@Override
	public LinearLayout getHotListLayout() {
		return linearHotList;
	}

	@Override
	public TagFlowLayout getHotFlowLayout() {
		return flowlayoutSearchHot;
	}

	@Override
	public LinearLayout getCategoryListLayout() {
		return linearCategoryList;
	}

	@Override
	public TagFlowLayout getCategoryFlowLayout() {
		return flowlayoutSearchCategory;
	}

	@Override
	public LinearLayout getHistoryListLayout() {
		return linearHistoryList;
	}

	@Override
	public TagFlowLayout getHistoryFlowLayout() {
		return flowlayoutSearchHistory;
	}

	@Override
	public LinearLayout getClearHistoryLayout() {
		return linearClearHistory;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatAgent.onPageStart(tag);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, unlike the once-only lazy load, so history is read again each time
		// the fragment comes back to the foreground. The presenter must already be set by this
		// point.
		presenter.loadSearchHistory();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onRefresh() {

	}

	public String getKeyword() {
		return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
	}

	public void setKeyword(String keyword) {

		// Null and empty keywords are ignored. The widgets and presenter are used without null
		// checks, so the views must be bound and the presenter created before this is called.
		if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
			// 设置数据
			Goods_Search_Hot_New goodSearchHot = new Goods_Search_Hot_New();
			goodSearchHot.setAct(1);
			goodSearchHot.setName(keyword);
			goodSearchHot.setDescribe(keyword);
			edtSearchKeyword.setText(keyword);
			tvSearchKeyword.setText(keyword);
			// Places the cursor after the text, at 5 for a five-letter keyword.
			edtSearchKeyword.setSelection(keyword.length());
			// 加载数据
			presenter.search(goodSearchHot);
		}
	}

	@Override
	public Intent getHostIntent() {
		// Reads the intent from the host activity, so this must only be called while an activity
		// is set.
		return activity.getIntent();
	}
}
