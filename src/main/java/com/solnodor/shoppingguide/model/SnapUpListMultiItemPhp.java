/*
 * One row of the rank list for a multi-item adapter. getItemType decides which layout the row gets
 * and which payload it uses. A TYPE_TOP row carries the whole rank list entity; a TYPE_LIST row
 * carries one goods record.
 */
package com.solnodor.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 疯抢榜列表的一项：类型 1 为前三名卡片（rankTopSnap），类型 2 为第四名起的一行（rankListSnap）
 */
public class SnapUpListMultiItemPhp implements MultiItemEntity {
    public static final int TYPE_TOP = 1;
    public static final int TYPE_LIST = 2;

    /**
     * Fixed in the constructor; the setters do not check it, so a row must be filled with the
     * payload that matches its type.
     */
    private final int itemType;
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
