package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for photo grids: the cards bind their photo cells as this class. It keeps its layout's size.
 */
public class RatioValueImageView extends AppCompatImageView {

    public RatioValueImageView(Context context) {
        super(context);
    }

    public RatioValueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
