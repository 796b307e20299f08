/*
 * Builds a report dialog with no title bar from a layout: a title, three optional text sections
 * and a close button. The Builder stores each text and the close label and listener. create()
 * inflates the layout, fills the views and wires the button, and the caller then shows the result.
 * Setters can run in any order, but only before create(), which reads them once.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;

/** A day report: a title, the food, nap and potty sections that were given, and one close button. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Set as given, even when null, which leaves the title view empty.
         */
        private String title;
        private String foodMessage;
        private String napMessage;
        private String pottyMessage;
        /**
         * 0 means unset, so the close button keeps the layout's own label.
         */
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFoodMessage(String foodMessage) {
            this.foodMessage = foodMessage;
            return this;
        }

        public Builder setNapMessage(String napMessage) {
            this.napMessage = napMessage;
            return this;
        }

        public Builder setPottyMessage(String pottyMessage) {
            this.pottyMessage = pottyMessage;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = textId;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_moment_report);
            ((TextView) dialog.findViewById(R.id.tv_report_title)).setText(title);
            // Each section is filled and made visible only when its text is not null. An empty
            // string still shows the section.
            show(dialog.findViewById(R.id.tv_report_food), foodMessage);
            show(dialog.findViewById(R.id.tv_report_nap), napMessage);
            show(dialog.findViewById(R.id.tv_report_potty), pottyMessage);
            Button close = dialog.findViewById(R.id.btn_report_close);
            if (negativeText != 0) {
                close.setText(negativeText);
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener gets BUTTON_NEGATIVE and must dismiss the dialog itself. With no
                    // listener, the tap dismisses it.
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        /**
         * A view with null text stays as the layout set it, so the layout's default decides
         * whether a missing section shows.
         */
        private static void show(TextView view, String text) {
            if (text != null) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
