/*
 * Two-button alert dialog made through a builder. The builder creates one dialog instance in its
 * constructor, and each setter configures that instance directly.
 */
package com.solnodor.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认弹框：提示文字与确定、取消两个按钮
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Protected, so code outside the package obtains instances through ConfirmDialogBuilder.
     */
    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static class ConfirmDialogBuilder {
        /**
         * Created once and returned by every create call, so calling create twice yields the same
         * dialog.
         */
        private final ConfirmDialog dialog;

        public ConfirmDialogBuilder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Calling a button setter again replaces that button's text and listener.
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public ConfirmDialog create() {
            return dialog;
        }
    }
}
