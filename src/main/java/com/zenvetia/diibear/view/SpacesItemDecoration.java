/*
 * Gives every grid cell the same padding on all four sides, so two neighbouring cells end up 2 ×
 * space apart while the outer edge gets only one space; for example, space 8 leaves a 16px gap
 * between cells.
 */
package com.zenvetia.diibear.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given space (px) around each grid cell. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
