/*
 * Builds an alert that shows the given text with one negative button, labelled from the
 * notice_know string. The Builder keeps the text and listener until create() uses them.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvetia.diibear.china.R;

/**
 * Shows a notice text (e.g. a study-tour option's analysis) with one button that closes it.
 */
public class MedicineNoticeDialog extends AlertDialog {

    protected MedicineNoticeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String content;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public MedicineNoticeDialog create() {
            // create() copies the stored values once, so setter calls made afterwards do not
            // change a dialog already built.
            MedicineNoticeDialog dialog = new MedicineNoticeDialog(context);
            dialog.setMessage(content);
            // Alert buttons close the dialog after the listener runs, so a null listener still
            // lets the button close it.
            dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.notice_know), negativeListener);
            return dialog;
        }
    }
}
