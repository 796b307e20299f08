package com.zenvetia.diibear.util;

import android.content.Context;

/**
 * Wraps the push service. The push SDK is not here: this plain stand-in only records the user's
 * choice (preference "pushEnabled").
 */
public class JPushHelper {
    private static JPushHelper instance;

    public static synchronized JPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public void enableNotification(boolean enable) {
        SharePrefUtils.saveBoolean("pushEnabled", enable);
    }
}
