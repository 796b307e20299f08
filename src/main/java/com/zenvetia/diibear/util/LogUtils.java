/*
 * Sends debug and error lines to Android's log, under the fixed tag unless one is given.
 * String.valueOf turns a null message into "null".
 */
package com.zenvetia.diibear.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "diibear";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
