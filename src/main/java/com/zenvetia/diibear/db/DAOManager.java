package com.zenvetia.diibear.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvetia.diibear.http.NetworkBean;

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

    /** Keeps the happenings of a reply; replaceAll drops the ones kept before. */
    public void saveHappening(NetworkBean.GetHappeningsRsp rsp, boolean replaceAll) {
        SQLiteDatabase db = openNews(replaceAll, "happening");
        for (NetworkBean.Happening h : rsp.results) {
            db.execSQL("INSERT OR REPLACE INTO news (kind, id, title, send_date) VALUES (?, ?, ?, ?)",
                    new Object[]{"happening", h.id, h.title, h.send_date});
        }
        db.close();
    }

    /** Keeps the announcements of a reply; replaceAll drops the ones kept before. */
    public void saveAnnouncement(NetworkBean.GetAnnouncementRsp rsp, boolean replaceAll) {
        SQLiteDatabase db = openNews(replaceAll, "announcement");
        for (NetworkBean.Announcement a : rsp.results) {
            db.execSQL("INSERT OR REPLACE INTO news (kind, id, title, send_date) VALUES (?, ?, ?, ?)",
                    new Object[]{"announcement", a.id, a.title, a.send_date});
        }
        db.close();
    }

    private SQLiteDatabase openNews(boolean replaceAll, String kind) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS news (kind TEXT, id INTEGER, title TEXT, send_date TEXT, PRIMARY KEY (kind, id))");
        if (replaceAll) {
            db.execSQL("DELETE FROM news WHERE kind = ?", new Object[]{kind});
        }
        return db;
    }
}
