/*
 * Declares the snap-up category contract: an API that fetches the category list as a Flowable of
 * BaseResult, and a view that receives that list for display.
 */
package com.solnodor.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface SnapUpCategoryContract {

    interface CategoryApi {
        Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context);
    }

    interface CategoryView extends BaseView {

        void showCategories(List<SnapUpCategoryEntityPhp> data);
    }
}
