/*
 * A check box that behaves as AppCompatCheckBox. Its two constructors serve creation in code and
 * inflation from XML layouts.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's CheckBox, in the app's text style.
 */
public class CustomerCheckBox extends AppCompatCheckBox {
    public CustomerCheckBox(Context context) {
        super(context);
    }

    public CustomerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
