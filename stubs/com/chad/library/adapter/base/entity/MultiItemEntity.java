// Stand-in for the outside library BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this project.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
