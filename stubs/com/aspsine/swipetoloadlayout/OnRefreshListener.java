// Stand-in for the outside library SwipeToLoadLayout (com.aspsine.swipetoloadlayout), written for this project.
package com.aspsine.swipetoloadlayout;

/**
 * Called when the user pulls the content down far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
