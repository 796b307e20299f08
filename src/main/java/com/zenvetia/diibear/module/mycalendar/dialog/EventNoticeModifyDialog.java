/*
 * Builds an AlertDialog asking the user to confirm a booking change. The nested Builder gathers
 * the new day-and-time text and the confirm listener. create puts the text into a formatted
 * message and sets two buttons.
 */
package com.zenvetia.diibear.module.mycalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvetia.diibear.china.R;

/** Asks whether the booking is changed to the content's day and time; the given listener is the confirm button. */
public class EventNoticeModifyDialog extends AlertDialog {

    protected EventNoticeModifyDialog(Context context) {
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
            // Returns the builder so that calls can be chained.
            this.content = content;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public EventNoticeModifyDialog create() {
            EventNoticeModifyDialog dialog = new EventNoticeModifyDialog(context);
            // The content fills the placeholder of the event_notice_modify string.
            dialog.setMessage(context.getString(R.string.event_notice_modify, content));
            // The caller's listener sits in the negative slot under the confirm label.
            dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.event_notice_modify_ok), negativeListener);
            // The positive slot is labelled cancel and only dismisses; either button closes the
            // dialog once clicked.
            dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.event_notice_cancel), (d, which) -> d.dismiss());
            return dialog;
        }
    }
}
