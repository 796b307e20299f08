/*
 * A radio button that behaves as AppCompatRadioButton. Its two constructors serve creation in code
 * and inflation from XML layouts.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The app's RadioButton, in the app's text style.
 */
public class CustomerRadioButton extends AppCompatRadioButton {
    public CustomerRadioButton(Context context) {
        super(context);
    }

    public CustomerRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
