package com.zenvetia.diibear.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that a scrolling parent lays out at its full height (its list does not scroll by itself). */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
