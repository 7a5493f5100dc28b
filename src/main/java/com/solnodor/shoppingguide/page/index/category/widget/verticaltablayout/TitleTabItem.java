/*
 * A vertical tab made of an optional icon and a title, centered in a row; the check state sets the
 * background, the text color and the text weight. All look changes go through setChecked, which
 * both the constructor and toggle use, so every new tab starts with the unchecked look.
 */
package com.solnodor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app471714.R;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.solnodor.shoppingguide.util.display.DensityUtil;

/**
 * 图标（可无）加文字的竖向页签；选中时白底、主题色粗体字
 */
public class TitleTabItem extends VerticalTabItem {
    private final TextView titleText;
    private boolean checked;

    public TitleTabItem(Context context, String title, String image) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With an empty or null image there is no icon, only the text.
        if (!TextUtils.isEmpty(image)) {
            // The icon is a 20dp square.
            int size = DensityUtil.dp2px(20.0);
            SuperDraweeView icon = new SuperDraweeView(context);
            content.addView(icon, new LinearLayout.LayoutParams(size, size));
            ImageLoaderUtil.loadRoundImage(image, icon, 10);
        }
        titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextSize(13);
        content.addView(titleText);
        setChecked(false);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked tabs use a white background and theme-colored bold text; unchecked tabs use the
        // background color and dark regular text.
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_bg));
        titleText.setTextColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_text_dark));
        titleText.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
