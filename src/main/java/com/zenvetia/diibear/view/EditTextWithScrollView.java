/*
 * An edit text that behaves as AppCompatEditText and adds no scrolling or touch handling. Its two
 * constructors serve creation in code and inflation from XML.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text used inside a ScrollView. */
public class EditTextWithScrollView extends AppCompatEditText {
    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
