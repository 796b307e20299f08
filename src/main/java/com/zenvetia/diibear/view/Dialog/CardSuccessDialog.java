/*
 * Builds a dialog with no title from a layout that has one confirm view. The Builder keeps an
 * optional listener, create() wires it to that view, and the caller shows the result.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.zenvetia.diibear.china.R;

/** "打卡成功": the check-in was sent. Its one button calls the positive listener. */
public class CardSuccessDialog extends Dialog {

    public CardSuccessDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public CardSuccessDialog create() {
            final CardSuccessDialog dialog = new CardSuccessDialog(context);
            // Must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_card_success);
            // The back key and outside taps do nothing, so the confirm view is the only way to
            // close the dialog.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and BUTTON_POSITIVE and must dismiss the dialog
                    // itself. Without a listener, the tap just dismisses it.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
