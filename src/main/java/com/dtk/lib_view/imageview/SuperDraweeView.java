/*
 * ImageView whose image arrives asynchronously from ImageLoaderUtil. That class writes url before
 * each load and compares it again when the image is ready.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 显示网络图片的 ImageView，图片由 ImageLoaderUtil 加载；url 为最近一次请求的地址
 */
public class SuperDraweeView extends AppCompatImageView {
    /**
     * Package-private so ImageLoaderUtil can set it; it holds the last requested URL, which may
     * still be loading or may have failed.
     */
    String url;

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUrl() {
        return url;
    }
}
