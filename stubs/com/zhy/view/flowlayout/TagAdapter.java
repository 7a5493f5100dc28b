// Stand-in for the outside library FlowLayout (com.zhy.view.flowlayout), written for this project.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies one tag view per item to a {@link TagFlowLayout}.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    /** Set by the TagFlowLayout this adapter is attached to. */
    Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Unlike the library's TagAdapter, this stub has no selection hooks such as setSelectedList,
     * onSelected or unSelected.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the attached layout rebuild its tag views. */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }
}
