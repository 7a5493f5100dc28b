/*
 * Sort bar of three equal-width text items. Tapping one computes a new sort value, redraws the
 * labels and colors, and notifies the listener only when the value really changes. The sort string
 * is the single piece of state: select writes it, showOrder reads it to pick the price label and
 * the highlighted item, and getSort exposes it.
 */
package com.solnodor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;

/**
 * 商品列表排序条：综合、销量、价格（再点价格在升序和降序间切换）。排序值与 goods/list 的 sort 参数相同
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * The empty string means default ordering, and showOrder maps it to item 0.
     */
    public static final String SORT_DEFAULT = "";
    public static final String SORT_SALES = "sales";
    public static final String SORT_PRICE_ASC = "price_asc";
    public static final String SORT_PRICE_DESC = "price_desc";
    /**
     * Index 0 is default, 1 is sales and 2 is price; both select and showOrder rely on this order.
     */
    private final TextView[] items = new TextView[3];
    private String sort = SORT_DEFAULT;
    private OnOrderChangeListener listener;

    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            items[i] = new TextView(context);
            items[i].setGravity(Gravity.CENTER);
            items[i].setOnClickListener(v -> select(index));
            // Zero width with weight 1 splits the bar evenly among the three items.
            addView(items[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showOrder();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public String getSort() {
        return sort;
    }

    private void select(int index) {
        // Tapping price flips to price_desc only from price_asc; from any other value it goes to
        // price_asc. Example: sales, then price gives price_asc, again gives price_desc, again
        // gives price_asc.
        String newSort = index == 0 ? SORT_DEFAULT : index == 1 ? SORT_SALES
                : SORT_PRICE_ASC.equals(sort) ? SORT_PRICE_DESC : SORT_PRICE_ASC;
        // Tapping the already selected default or sales item is ignored, so the listener never
        // fires for an unchanged sort.
        if (newSort.equals(sort)) {
            return;
        }
        sort = newSort;
        showOrder();
        if (listener != null) {
            listener.onOrderChange(sort);
        }
    }

    private void showOrder() {
        items[0].setText(R.string.order_default);
        items[1].setText(R.string.order_sales);
        // The price label shows descending only while sort is price_desc; in every other state it
        // shows the ascending label.
        items[2].setText(SORT_PRICE_DESC.equals(sort) ? R.string.order_price_desc : R.string.order_price_asc);
        int selected = sort.equals(SORT_DEFAULT) ? 0 : sort.equals(SORT_SALES) ? 1 : 2;
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(getResources().getColor(i == selected ? R.color.color_theme : R.color.color_text_dark));
        }
    }
}
