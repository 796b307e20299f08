/*
 * Callback for a tap on a list item, with the view and its position.
 */
package com.zenvetia.diibear.view;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
