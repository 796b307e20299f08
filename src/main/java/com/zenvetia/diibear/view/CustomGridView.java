package com.zenvetia.diibear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that does not scroll: it measures all its rows, so it can sit inside a list row. */
public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
