// Stand-in for the outside library Skeleton (com.ethanhua.skeleton), written for this project.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Swaps the bound view for an inflated skeleton layout at the same index with the same
 * LayoutParams; {@link #hide()} puts the view back. Shimmer is a pulsing alpha animation.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int layoutRes;
    private final boolean shimmer;
    private final int duration;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutRes = builder.layoutRes;
        shimmer = builder.shimmer;
        duration = builder.duration;
    }

    /** Does nothing when already shown or when the view has no parent. */
    @Override
    public void show() {
        if (skeletonView != null || !(actualView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) actualView.getParent();
        int index = parent.indexOfChild(actualView);
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
        // The real library sweeps a shimmer highlight in the set colour and angle over the
        // skeleton; this stub only fades the skeleton's alpha between 1 and 0.4.
        if (shimmer) {
            Animation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(duration);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            skeletonView.startAnimation(pulse);
        }
    }

    /** Does nothing when not shown. */
    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        skeletonView.clearAnimation();
        if (skeletonView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) skeletonView.getParent();
            int index = parent.indexOfChild(skeletonView);
            parent.removeViewAt(index);
            parent.addView(actualView, index, actualView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int duration = 1000;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Accepted for the callers; the alpha shimmer draws no colour of its own. */
        public Builder color(int colorRes) {
            return this;
        }

        /** Accepted for the callers; the alpha shimmer has no angle. */
        public Builder angle(int angle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
