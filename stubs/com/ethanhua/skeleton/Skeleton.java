// Stand-in for the outside library Skeleton (com.ethanhua.skeleton), written for this project.
package com.ethanhua.skeleton;

import android.view.View;

/**
 * Entry point: {@code Skeleton.bind(view).load(layout).show()}.
 */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
