/*
 * Runs the all-search screen: it binds the header widgets, builds an AllSearchPresenter around
 * itself, and calls presenter.loadData once the view is prepared and visible. On resume, and on
 * start after a resume, it compares the clipboard text with the last keyword kept in SearchPrefs.
 * For new non-empty text it offers a dialog whose confirm button hands that text to the presenter
 * as a search item. setKeyword lets outside code fill both keyword widgets and start a search
 * directly.
 */
package com.solnodor.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solnodor.shoppingguide.presenter.fragment.AllSearchPresenter;
import com.solnodor.shoppingguide.presenter.fragment.iface.IAllSearchPresenter;
import com.solnodor.shoppingguide.storage.prefs.SearchPrefs;
import com.solnodor.shoppingguide.ui.fragment.base.BaseFragment;
import com.solnodor.shoppingguide.ui.fragment.view.SearchAllView;
import com.solnodor.shoppingguide.ui.widget.CleanableEditText;
import com.solnodor.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.solnodor.shoppingguide.util.common.ClipboardUtils;
import com.solnodor.shoppingguide.util.common.KeyboardUtils;
import com.xckj.stat.sdk.agent.StatAgent;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
		SearchAllView {


	private IAllSearchPresenter presenter;
	/**
	 * The simple class name, reported as the page name to StatAgent.onPageStart in onResume.
	 */
	private static String tag = AllSearchFragment.class.getSimpleName();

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
	@Bind(R.id.linear_right_icon_search_all)
	LinearLayout linearRightIconSearchAll;

	/**
	 * The tag is stored in the arguments under category_tag, but nothing in this class reads it
	 * back.
	 */
	public static AllSearchFragment newInstance(String tag) {
		Bundle args = new Bundle();
		args.putString("category_tag", tag);
		AllSearchFragment fragment = new AllSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding runs after the base class returns the view. The @Bind fields are null before
		// this line and again after onDestroyView.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (pageStatEnabled) {
			StatAgent.onPageEnd();
		}
		// Cleared so that the next onStart skips the clipboard check until onResume has run again.
		resumed = false;
	}

	// 懒加载
	@Override
	protected void lazyLoad() {
		// Both flags must be set. initView sets isPrepared and then calls this method, so a
		// fragment that is already visible loads at once. There is no once-only guard, so every
		// call that passes the check loads again.
		if (isUserVisible && isPrepared) {
			presenter.loadData();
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
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public void initPresenter() {
		presenter = new AllSearchPresenter(this);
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
		return linearRightIconSearchAll;
	}

	@Override
	public TextView getSearchKeywordText() {
		return tvSearchKeyword;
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

	private boolean resumed = false;

	@Override
	public void onResume() {
		super.onResume();
		// 查询剪切板中是否有搜索热词
		checkClipboardKeyword();
		// The flag is set after the check. A new fragment's first onStart sees false and skips the
		// check, so only onResume runs it.
		resumed = true;
		StatAgent.onPageStart(tag);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// When the fragment returns from the background the flag is still true, so the check runs
		// here and again in onResume. The second call finds the text already saved and shows no
		// second dialog.
		if (resumed) {
			checkClipboardKeyword();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}


	/**
	 * 判断剪切板是否有搜索热词
	 */
	private void checkClipboardKeyword() {
		// 查询剪切板中是否有搜索热词
		String oldClipText = SearchPrefs.getLastClipboardKeyword(activity.getApplicationContext());
		String clipText = ClipboardUtils.getClipboardText(activity);
		// The dialog opens only for non-empty clipboard text that differs from the stored keyword.
		// Example: stored boots, clipboard shoes, so the dialog opens and shoes is saved. The next
		// check sees shoes on both sides and does nothing until the clipboard changes.
		if (!oldClipText.equals(clipText) && clipText != null && !clipText.equals("")) {
			showSearchDialog(clipText);
			// 缓存搜索词,避免重复弹框提醒
			SearchPrefs.saveLastClipboardKeyword(activity.getApplicationContext(), clipText);
		}
	}

	/**
	 * 弹出热词搜索弹框
	 */
	private void showSearchDialog(final String keyword) {
		// Skipped when no host activity is set, since the dialog builder needs it.
		if (activity != null) {
			String startStr = "";
			String endStr = "";
			String searchTips = startStr + keyword + endStr;
			SpannableString spannableString = new SpannableString(searchTips);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
			spannableString.setSpan(foregroundColorSpan, 6, searchTips.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity);
			builder.setMessage(spannableString);
			// Confirm wraps the clipboard text in a Goods_Search_Hot_New with act 1 and both name
			// and description set to the text, the same shape setKeyword builds. It then passes
			// that item to presenter.searchClipboardKeyword.
			builder.setPositiveButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Goods_Search_Hot_New goodSearchHot = new Goods_Search_Hot_New();
					goodSearchHot.setAct(1);
					goodSearchHot.setName(keyword);
					goodSearchHot.setDescribe(keyword);
					if (presenter != null) {
						presenter.searchClipboardKeyword(goodSearchHot);
					}
				}
			});

			// Cancel only dismisses the dialog. The text was already saved after show, so it will
			// not be offered again.
			builder.setNegativeButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.create().show();
		}
	}

	@Override
	public void onRefresh() {

	}

	public String getKeyword() {
		// Returns the trimmed field text, or an empty string once the views are unbound.
		return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
	}

	public void setKeyword(String keyword) {
		// Null and empty keywords are ignored. The widgets and presenter are used here without
		// null checks, so this must run while the views are bound and after initPresenter. The
		// cursor then goes after the text, at index 5 for shoes.
		if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
			// 设置数据
			Goods_Search_Hot_New goodSearchHot = new Goods_Search_Hot_New();
			goodSearchHot.setAct(1);
			goodSearchHot.setName(keyword);
			goodSearchHot.setDescribe(keyword);
			edtSearchKeyword.setText(keyword);
			tvSearchKeyword.setText(keyword);
			edtSearchKeyword.setSelection(keyword.length());
			// 加载数据
			presenter.search(goodSearchHot);
		}
	}

}
