/*
 * Builds an AlertDialog that tells the user a booking was made. The nested Builder collects the
 * message text and a listener. create turns them into a new dialog with a fixed title and a single
 * button.
 */
package com.zenvetia.diibear.module.mycalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvetia.diibear.china.R;

/** Tells that the booking was made; its one button closes it. */
public class EventNoticeDialog extends AlertDialog {

    protected EventNoticeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String content;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the builder so that calls can be chained.
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public EventNoticeDialog create() {
            // Each call to create makes a fresh dialog, so one builder can produce several.
            EventNoticeDialog dialog = new EventNoticeDialog(context);
            dialog.setTitle(R.string.event_notice_title);
            dialog.setMessage(content);
            // The only button sits in the negative slot. AlertDialog dismisses after the listener
            // runs, and a null listener just dismisses.
            dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.event_notice_ok), negativeListener);
            return dialog;
        }
    }
}
