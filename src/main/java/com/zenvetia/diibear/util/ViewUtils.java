/*
 * Gives the screen's width in pixels from the context's display metrics.
 */
package com.zenvetia.diibear.util;

import android.content.Context;

/** Screen measures. */
public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
