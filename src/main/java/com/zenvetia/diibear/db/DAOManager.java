/*
 * A lazily created singleton holds one SQLiteOpenHelper built on the application context, and
 * every public method is synchronized on that instance, so callers on different threads take turns
 * using it. The upload table is built in Helper.onCreate from COLUMNS, while toValues and
 * fromCursor map a RecordUploadPhoto to and from a row by column name. The news table is created
 * on first use by news(), not by the helper. After deleteUserAndChildren removes the file, the
 * next call goes through db(), which opens a new helper and so recreates the database.
 */
package com.zenvetia.diibear.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.RecordUploadPhoto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database ("diibear.db"): what the device keeps of the signed-in account, and the
 * queue of files waiting to be uploaded (table record_upload_photo, one row per RecordUploadPhoto).
 */
public class DAOManager {
    /**
     * The helper opens this name and deleteUserAndChildren deletes it, so the two always refer to
     * the same file.
     */
    public static final String DB_NAME = "diibear.db";
    private static final String UPLOAD_TABLE = "record_upload_photo";
    private static DAOManager instance;
    private final Context context;
    /**
     * Null until first use, and again after deleteUserAndChildren; db() creates it on demand.
     */
    private Helper helper;

    private DAOManager(Context context) {
        // The static singleton keeps only the application context, so an Activity passed in is not
        // held after it ends.
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call is the one kept; arguments of later calls are ignored.
     */
    public static synchronized DAOManager getInstance(Context context) {
        if (instance == null) {
            instance = new DAOManager(context);
        }
        return instance;
    }

    /** Signing out for good: drops the database, with the user's and the children's rows. */
    public synchronized void deleteUserAndChildren() {
        // The helper is closed and dropped before the file goes, so db() opens a fresh one next
        // time instead of reusing a handle to the deleted file.
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context.deleteDatabase(DB_NAME);
    }

    /** Queues the files for upload. */
    public synchronized void insertRecordPhotoUpload(List<RecordUploadPhoto> photos) {
        // The whole list goes in one transaction: if an exception escapes the loop, no row is
        // kept. insert returns -1 rather than throwing on a failed row, so that row is skipped
        // while the others commit. Only _id is unique, so a photo queued twice gets two rows.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (RecordUploadPhoto p : photos) {
                db.insert(UPLOAD_TABLE, null, toValues(p));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Every queued file, in the order queued. */
    public synchronized List<RecordUploadPhoto> queryRecordPhotoUpload() throws SQLException {
        List<RecordUploadPhoto> list = new ArrayList<>();
        // Ordering by the autoincrement _id gives insertion order, and try-with-resources closes
        // the cursor even when reading a row throws.
        try (Cursor c = db().query(UPLOAD_TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } catch (android.database.SQLException e) {
            // Android's unchecked SQLException is rewrapped as the checked java.sql one the method
            // declares.
            throw new SQLException(e);
        }
        return list;
    }

    /** Takes the file with this uuid off the queue. */
    public synchronized void deleteRecordUploadByUUID(String uuid) throws SQLException {
        try {
            // Removes every row with this uuid; when none matches, nothing is deleted and nothing
            // is thrown.
            db().delete(UPLOAD_TABLE, "uuid = ?", new String[]{uuid});
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    /** Empties the upload queue. */
    public synchronized void deleteAllRecordUploadPhotos() {
        // A null where-clause deletes all rows; the table and its AUTOINCREMENT sequence remain,
        // so new _id values keep counting up.
        db().delete(UPLOAD_TABLE, null, null);
    }

    /** Keeps the happenings of a reply; replaceAll drops the ones kept before. */
    public synchronized void saveHappening(NetworkBean.GetHappeningsRsp rsp, boolean replaceAll) {
        // news() creates the table if needed and, with replaceAll, clears only rows of this kind.
        SQLiteDatabase db = news(replaceAll, "happening");
        // rsp.results has no initializer in the bean, so a reply without results leaves it null,
        // and this loop needs a non-null array.
        for (NetworkBean.Happening h : rsp.results) {
            // INSERT OR REPLACE on the (kind, id) key overwrites a happening already kept under
            // that id, so saving the same page twice still leaves one row per id.
            db.execSQL("INSERT OR REPLACE INTO news (kind, id, title, send_date) VALUES (?, ?, ?, ?)",
                    new Object[]{"happening", h.id, h.title, h.send_date});
        }
    }

    /** Keeps the announcements of a reply; replaceAll drops the ones kept before. */
    public synchronized void saveAnnouncement(NetworkBean.GetAnnouncementRsp rsp, boolean replaceAll) {
        SQLiteDatabase db = news(replaceAll, "announcement");
        for (NetworkBean.Announcement a : rsp.results) {
            // The kind value keeps an announcement and a happening that share an id in separate
            // rows.
            db.execSQL("INSERT OR REPLACE INTO news (kind, id, title, send_date) VALUES (?, ?, ?, ?)",
                    new Object[]{"announcement", a.id, a.title, a.send_date});
        }
    }

    private SQLiteDatabase news(boolean replaceAll, String kind) {
        SQLiteDatabase db = db();
        // The table is made here rather than in Helper.onCreate, so it is created on the first
        // save, including after deleteUserAndChildren has recreated the file.
        db.execSQL("CREATE TABLE IF NOT EXISTS news (kind TEXT, id INTEGER, title TEXT, send_date TEXT, PRIMARY KEY (kind, id))");
        if (replaceAll) {
            // Only this kind is cleared, so replacing happenings leaves announcements in place.
            db.execSQL("DELETE FROM news WHERE kind = ?", new Object[]{kind});
        }
        return db;
    }

    private SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(context);
        }
        // getWritableDatabase opens the file, creating it and running Helper.onCreate on first
        // use, and the helper keeps it open between calls.
        return helper.getWritableDatabase();
    }

    /** The columns, in the order of {@link #toValues} and {@link #fromCursor}. */
    private static final String[][] COLUMNS = {
            {"id", "INTEGER"}, {"photo_uri", "TEXT"}, {"photo_name", "TEXT"}, {"progress", "INTEGER"},
            {"start_at", "INTEGER"}, {"is_complete", "INTEGER"}, {"is_edited", "INTEGER"}, {"uploaded_date", "TEXT"},
            {"is_paused", "INTEGER"}, {"uuid", "TEXT"}, {"is_loading_list", "INTEGER"}, {"photo_id", "INTEGER"},
            {"batch_id", "INTEGER"}, {"description", "TEXT"}, {"title", "TEXT"}, {"location", "TEXT"},
            {"taken_date", "TEXT"}, {"first_frame_uri", "TEXT"}, {"is_failed", "INTEGER"}, {"file_size", "INTEGER"},
            {"album_id", "INTEGER"}, {"calss_id", "INTEGER"}, {"isneed_upload", "INTEGER"}, {"students", "INTEGER"},
            {"center_tag_id", "INTEGER"}, {"assessment_subject_id", "INTEGER"}, {"batch_number", "TEXT"},
            {"upload_type", "TEXT"},
    };

    /**
     * Booleans are stored by SQLite as 1 or 0, which fromCursor turns back with != 0. Every key
     * must be a name in COLUMNS, or insert fails for that row.
     */
    private static ContentValues toValues(RecordUploadPhoto p) {
        ContentValues v = new ContentValues();
        v.put("id", p.getId());
        v.put("photo_uri", p.getPhotoUri());
        v.put("photo_name", p.getPhotoName());
        v.put("progress", p.getProgress());
        v.put("start_at", p.getStartAt());
        v.put("is_complete", p.isComplete());
        v.put("is_edited", p.isEdited());
        v.put("uploaded_date", p.getUploadedDate());
        v.put("is_paused", p.isPaused());
        v.put("uuid", p.getUuid());
        v.put("is_loading_list", p.isLoadingList());
        v.put("photo_id", p.getPhotoId());
        v.put("batch_id", p.getBatchId());
        v.put("description", p.getDesc());
        v.put("title", p.getTitle());
        v.put("location", p.getLocation());
        v.put("taken_date", p.getTakenDate());
        v.put("first_frame_uri", p.getFirstFrameUri());
        v.put("is_failed", p.isFailed());
        v.put("file_size", p.getFileSize());
        v.put("album_id", p.getAlbumId());
        v.put("calss_id", p.getCalssId());
        v.put("isneed_upload", p.isIsneedUpload());
        v.put("students", p.getStudents());
        v.put("center_tag_id", p.getCenter_tag_id());
        v.put("assessment_subject_id", p.getAssessment_subject_id());
        v.put("batch_number", p.getBatch_number());
        v.put("upload_type", p.getUpload_type());
        return v;
    }

    private static RecordUploadPhoto fromCursor(Cursor c) {
        RecordUploadPhoto p = new RecordUploadPhoto();
        // Columns are looked up by name, so the order of COLUMNS does not matter here; a name not
        // in the table throws IllegalArgumentException.
        p.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        p.setPhotoUri(c.getString(c.getColumnIndexOrThrow("photo_uri")));
        p.setPhotoName(c.getString(c.getColumnIndexOrThrow("photo_name")));
        p.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
        p.setStartAt(c.getLong(c.getColumnIndexOrThrow("start_at")));
        p.setComplete(c.getInt(c.getColumnIndexOrThrow("is_complete")) != 0);
        p.setEdited(c.getInt(c.getColumnIndexOrThrow("is_edited")) != 0);
        p.setUploadedDate(c.getString(c.getColumnIndexOrThrow("uploaded_date")));
        p.setPaused(c.getInt(c.getColumnIndexOrThrow("is_paused")) != 0);
        p.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
        p.setLoadingList(c.getInt(c.getColumnIndexOrThrow("is_loading_list")) != 0);
        int photoId = c.getColumnIndexOrThrow("photo_id");
        // Only photo_id keeps a SQL null as null; the other numeric columns go through getInt or
        // getLong, which on Android's SQLite cursor give 0 for null, so a row with no batch_id
        // reads as batch id 0.
        p.setPhotoId(c.isNull(photoId) ? null : c.getLong(photoId));
        p.setBatchId(c.getLong(c.getColumnIndexOrThrow("batch_id")));
        p.setDesc(c.getString(c.getColumnIndexOrThrow("description")));
        p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        p.setLocation(c.getString(c.getColumnIndexOrThrow("location")));
        p.setTakenDate(c.getString(c.getColumnIndexOrThrow("taken_date")));
        p.setFirstFrameUri(c.getString(c.getColumnIndexOrThrow("first_frame_uri")));
        p.setFailed(c.getInt(c.getColumnIndexOrThrow("is_failed")) != 0);
        p.setFileSize(c.getLong(c.getColumnIndexOrThrow("file_size")));
        p.setAlbumId(c.getInt(c.getColumnIndexOrThrow("album_id")));
        p.setCalssId(c.getInt(c.getColumnIndexOrThrow("calss_id")));
        p.setIsneedUpload(c.getInt(c.getColumnIndexOrThrow("isneed_upload")) != 0);
        p.setStudents(c.getLong(c.getColumnIndexOrThrow("students")));
        p.setCenter_tag_id(c.getInt(c.getColumnIndexOrThrow("center_tag_id")));
        p.setAssessment_subject_id(c.getInt(c.getColumnIndexOrThrow("assessment_subject_id")));
        p.setBatch_number(c.getString(c.getColumnIndexOrThrow("batch_number")));
        p.setUpload_type(c.getString(c.getColumnIndexOrThrow("upload_type")));
        return p;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // SQLiteOpenHelper calls onCreate only for a new file and onUpgrade only when the
            // file's stored version is lower than the 1 given here.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds, for example, "CREATE TABLE record_upload_photo (_id INTEGER PRIMARY KEY
            // AUTOINCREMENT, id INTEGER, photo_uri TEXT, …)", one column per COLUMNS entry, in
            // that order.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + UPLOAD_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String[] col : COLUMNS) {
                sql.append(", ").append(col[0]).append(" ").append(col[1]);
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
