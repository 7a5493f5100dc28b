// Stand-in for the outside library ConvenientBanner (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner.listener;

/**
 * Called with the position of the clicked banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
