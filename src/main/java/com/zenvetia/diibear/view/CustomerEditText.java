/*
 * An edit text that behaves as AppCompatEditText. Its two constructors serve creation in code and
 * inflation from XML layouts.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, in the app's text style.
 */
public class CustomerEditText extends AppCompatEditText {
    public CustomerEditText(Context context) {
        super(context);
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
