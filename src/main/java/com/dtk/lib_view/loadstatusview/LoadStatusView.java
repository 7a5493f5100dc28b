/*
 * Switches a container between its own content children and two status views that it builds on
 * first use. showEmpty and showError create their view once, add it as a child and then call show,
 * which hides every other child. A content child is any child that is neither status view, so
 * content added in XML or later needs no registration. The retry button forwards to whatever
 * listener is set at the moment of the click.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;

/**
 * 加载状态容器：布局里的子控件为内容；showEmpty / showError 时内容隐藏，改为显示空状态或带重试按钮的错误状态
 */
public class LoadStatusView extends FrameLayout {
    private View emptyView;
    private View errorView;
    /**
     * Read at click time, so it can be set before or after showError builds the button; while it
     * is null, a click does nothing.
     */
    private OnClickListener retryClickListener;

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        // Each status view is added once and reused; FrameLayout gives it default match-parent
        // params, so the centred text sits in the middle of the container.
        if (emptyView == null) {
            emptyView = statusText(R.id.load_status_empty, R.string.load_status_empty);
            addView(emptyView);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setId(R.id.load_status_error);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(statusText(View.NO_ID, R.string.load_status_error));
            Button retry = new Button(getContext());
            retry.setId(R.id.load_status_retry);
            retry.setText(R.string.net_error_reload);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set after the button is built still takes effect here.
                    if (retryClickListener != null) {
                        retryClickListener.onClick(v);
                    }
                }
            });
            layout.addView(retry);
            errorView = layout;
            addView(errorView);
        }
        show(errorView);
    }

    private TextView statusText(int id, int textRes) {
        // A text with View.NO_ID, as used inside the error layout, simply has no id to look up.
        TextView text = new TextView(getContext());
        text.setId(id);
        text.setText(textRes);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.color_text_gray));
        return text;
    }

    /** 只显示 status；status 为 null 时只显示内容 */
    private void show(View status) {
        // Example with children [content, empty, error]: show(error) makes content GONE, empty
        // GONE and error VISIBLE, and show(null) shows only content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == emptyView || child == errorView;
            child.setVisibility((status == null ? !isStatus : child == status) ? VISIBLE : GONE);
        }
    }
}
