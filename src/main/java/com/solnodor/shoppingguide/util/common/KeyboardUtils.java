/*
 * Shows or hides the soft keyboard for one edit field through InputMethodManager.
 */
package com.solnodor.shoppingguide.util.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {
    /** show 为 0 时收起输入框的软键盘，否则弹出 */
    public static void setSoftInput(EditText editText, int show) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show == 0) {
            // Hiding goes through the field's window token, closing the keyboard for the window
            // that holds the field.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            // Focus is requested first because showSoftInput opens the keyboard for the focused
            // view.
            editText.requestFocus();
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
