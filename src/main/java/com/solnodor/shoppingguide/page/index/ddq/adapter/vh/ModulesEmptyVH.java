/*
 * Holds the item view shown for an empty module list, binding its base frame through ButterKnife
 * and keeping the host activity together with that activity's application context.
 */
package com.solnodor.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app471714.R;

/**
 * Function: 空数据view holder
 */

public class ModulesEmptyVH extends RecyclerView.ViewHolder {

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;
    private Activity activity;
    private Context context;

    public ModulesEmptyVH(View view, Activity activity) {
        super(view);
        ButterKnife.bind(this, view);

        // 传入的必须为 ActivityContext
        this.activity = activity;
        // The activity is dereferenced here, so passing null throws during construction; the
        // application context is stored alongside the activity.
        context = this.activity.getApplicationContext();
    }
}
