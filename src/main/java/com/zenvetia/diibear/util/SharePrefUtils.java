/*
 * Reads and writes string, boolean and int settings in the private "diibear_config" preferences,
 * which are looked up through the application context on every call.
 */
package com.zenvetia.diibear.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvetia.diibear.DiiBearApplication;

/**
 * The app's settings, in one preferences file.
 */
public class SharePrefUtils {
    /**
     * Android caches preferences per file name, so the repeated lookup returns the same object.
     */
    private static SharedPreferences prefs() {
        return DiiBearApplication.getContext().getSharedPreferences("diibear_config", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply() writes to disk in the background, yet the new value can be read at once.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
