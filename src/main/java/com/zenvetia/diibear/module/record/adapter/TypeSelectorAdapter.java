/*
 * Shows a list of string resource ids as text rows for an android.widget.BaseAdapter, reusing a
 * recycled row when one is offered.
 */
package com.zenvetia.diibear.module.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;

import java.util.ArrayList;

/**
 * The rows of a filter popup: one string resource id per row, shown as its text.
 */
public class TypeSelectorAdapter extends BaseAdapter {
    /**
     * Each entry is a string resource id, not the text itself.
     */
    private final ArrayList<Integer> list;

    public TypeSelectorAdapter(ArrayList<Integer> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not the resolved string.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, since both the recycled and the inflated view
        // are cast to one.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_selector, parent, false);
        }
        // The Integer unboxes to int, which selects setText(int) and so loads the string resource.
        view.setText(list.get(position));
        return view;
    }
}
