// Stand-in for AutoFlowLayout (com.github.LRH1993:AutoFlowLayout), written from the app's callers.
package com.example.library;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Gives an {@link AutoFlowLayout} one view per item of its list. */
public abstract class FlowAdapter<T> {

    private final List<T> items;

    public FlowAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The view that shows item {@code position}. */
    public abstract View getView(int position);
}
