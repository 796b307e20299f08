/*
 * Builds an alert that asks a fixed draft-saving question, with a negative and a positive button
 * whose labels are string resources. The Builder holds the labels and listeners until create()
 * puts them on a new dialog, which the caller then shows.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvetia.diibear.china.R;

/**
 * Asks whether the activity form is kept as a draft before the screen closes.
 */
public class ActivitySaveDialog extends AlertDialog {

    protected ActivitySaveDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both ids stay 0 until they are set, and getString(0) throws, so both button setters must
         * run before create().
         */
        private int negativeText, positiveText;
        private DialogInterface.OnClickListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            negativeText = textRes;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            positiveText = textRes;
            positiveListener = listener;
            return this;
        }

        public ActivitySaveDialog create() {
            ActivitySaveDialog dialog = new ActivitySaveDialog(context);
            dialog.setMessage(context.getString(R.string.string_activity_save_ask));
            // Alert buttons close the dialog after their listener runs, so a null listener still
            // lets the button close it.
            dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            return dialog;
        }
    }
}
