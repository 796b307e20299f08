package com.zenvetia.diibear.db;

import android.content.Context;

/**
 * The app's local database ("diibear.db"): what the device keeps of the signed-in account.
 */
public class DAOManager {
    public static final String DB_NAME = "diibear.db";
    private static DAOManager instance;
    private final Context context;

    private DAOManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DAOManager getInstance(Context context) {
        if (instance == null) {
            instance = new DAOManager(context);
        }
        return instance;
    }

    /** Signing out for good: drops the database, with the user's and the children's rows. */
    public void deleteUserAndChildren() {
        context.deleteDatabase(DB_NAME);
    }
}
