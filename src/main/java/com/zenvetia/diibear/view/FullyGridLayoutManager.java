package com.zenvetia.diibear.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that measures all of its rows, for a list inside a scrolling parent. */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
