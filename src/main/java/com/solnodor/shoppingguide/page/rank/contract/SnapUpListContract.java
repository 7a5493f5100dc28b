/*
 * Declares the snap-up list contract: an API that loads one category's ranking by page id as a
 * Flowable, and the view, implemented by SnapUpListFragment, that receives it.
 */
package com.solnodor.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

public interface SnapUpListContract {
    interface SnapUpListApi {
        Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId);
    }
    interface SnapUpListView extends BaseView {
        void showSnapUpList(SnapUpListItemEntityPhp data);
    }
}
