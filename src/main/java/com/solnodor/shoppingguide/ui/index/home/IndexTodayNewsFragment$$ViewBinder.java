/*
 * Copies the seventeen @Bind views of IndexTodayNewsFragment from an inflated layout into its
 * fields, and later clears them. ButterKnife.bind, called from the fragment's onCreateView,
 * reaches bind with the fragment's root view as source. Each view is looked up by resource id
 * through the Finder and cast to the field's type. ButterKnife.unbind, called from onDestroyView,
 * reaches unbind, which nulls the same seventeen fields, so a field added to one method needs a
 * matching line in the other.
 */
package com.solnodor.shoppingguide.ui.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ui.widget.DragFloatView;
import com.solnodor.shoppingguide.ui.widget.XWebView;

/**
 * T may be the fragment or a subclass; the binder writes the fields directly, which works because
 * they are package-private and the binder sits in the same package.
 */
public class IndexTodayNewsFragment$$ViewBinder<T extends IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, and castView fails the same way when the view has a different class, so a layout
        // change shows up at bind time rather than as a later null.
        target.imageTitleTodayLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'"), R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        // The id here is linear_title_search_rec; the fragment's onClick switches on this same id
        // to start a search.
        target.linearTitleTodayRec = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'"), R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        target.linearIndexTitleLogo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'"), R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        target.tvTitleTodayHotSearchDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'"), R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        target.linearTodayDeploy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.linearTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
        target.tab = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
        target.imageErrorReminder = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        // The floating-ad container and its image use ids ending in index_ad; the fragment hands
        // both out through getDragFloatView and getFloatContentImage.
        target.dragFloatViewBase = (DragFloatView) finder.castView((View) finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.linearFloatClose = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'"), R.id.linear_float_close, "field 'linearFloatClose'");
        target.imageFloatContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'"), R.id.image_float_index_ad, "field 'imageFloatContent'");
        // There is no castView here because the field is declared as plain View, so the result of
        // findRequiredView is assigned without a type check.
        target.viewCutLineIndicator = (View) finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        target.web_wg_index_effects = (XWebView) finder.castView((View) finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'"), R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        target.relative_web_effects_bac = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'"), R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
    }

    @Override
    public void unbind(T target) {
        // Only the @Bind fields are cleared; the fragment's static views found in inflateView keep
        // their references after unbind.
        target.imageTitleTodayLogo = null;
        target.linearTitleTodayRec = null;
        target.linearIndexTitleLogo = null;
        target.tvTitleTodayHotSearchDesc = null;
        target.linearTodayDeploy = null;
        target.linearTab = null;
        target.tab = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;
        target.web_wg_index_effects = null;
        target.relative_web_effects_bac = null;
    }
}
