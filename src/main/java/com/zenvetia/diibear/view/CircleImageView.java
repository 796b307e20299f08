/*
 * An image view that RoundedImageView draws as an oval, which is a circle when the view is square.
 * The one-argument constructor delegates to the other, so either path sets it.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A round image (avatars).
 */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
