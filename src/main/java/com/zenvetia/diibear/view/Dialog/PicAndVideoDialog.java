/*
 * Builds an alert with a message and a negative and a positive button, all taken from plain
 * strings rather than resources. The Builder holds the texts and listeners, and create() copies
 * them onto a new dialog, so later setter calls do not change a dialog already built.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialog (message, positive and negative button) used before deleting or revoking a moment.
 */
public class PicAndVideoDialog extends AlertDialog {

    protected PicAndVideoDialog(Context context) {
        super(context);
    }

    /**
     * Each create() call makes a fresh dialog, so one Builder can build several.
     */
    public static class Builder {
        private final Context context;
        private String message, negativeText, positiveText;
        private DialogInterface.OnClickListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public PicAndVideoDialog create() {
            PicAndVideoDialog dialog = new PicAndVideoDialog(context);
            dialog.setMessage(message);
            // Either button closes the dialog after its listener runs; a null listener just closes
            // it.
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            return dialog;
        }
    }
}
