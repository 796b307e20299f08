/*
 * A text view that behaves as AppCompatTextView. Its two constructors serve creation in code and
 * inflation from XML layouts.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, in the app's text style.
 */
public class CustomerTextView extends AppCompatTextView {
    public CustomerTextView(Context context) {
        super(context);
    }

    public CustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
