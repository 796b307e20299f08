/*
 * Copies the application context into a static field in onCreate; getContext returns null if
 * called before that runs.
 */
package com.zenvetia.diibear;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static utilities.
 */
public class DiiBearApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
