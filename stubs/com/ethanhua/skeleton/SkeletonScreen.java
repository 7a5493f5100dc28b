// Stand-in for the outside library Skeleton (com.ethanhua.skeleton), written for this project.
package com.ethanhua.skeleton;

/**
 * A placeholder shown in place of a view while its data loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
