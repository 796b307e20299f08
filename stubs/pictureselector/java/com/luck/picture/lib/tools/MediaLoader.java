// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the device's media for the picker: the MediaStore tables of the wanted kind(s), plus the files
 * of the folder named by the system property {@code picture.dir} (searched recursively) when it is set.
 * Newest first; a path is listed once.
 */
public final class MediaLoader {
    /** System property naming an extra folder to list (the MediaStore is empty under Robolectric). */
    public static final String DIR_PROPERTY = "picture.dir";

    private MediaLoader() {
    }

    private static final class Entry {
        final LocalMedia media;
        final long modified;

        Entry(LocalMedia media, long modified) {
            this.media = media;
            this.modified = modified;
        }
    }

    /**
     * @param chooseMode     {@link PictureConfig#TYPE_ALL} (images and videos), TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO
     * @param videoMaxSecond videos (and audio) longer than this are left out; 0 keeps all
     * @param withGif        whether GIF images are listed
     */
    public static List<LocalMedia> load(Context context, int chooseMode, int videoMaxSecond, boolean withGif) {
        List<Entry> entries = new ArrayList<>();
        boolean images = chooseMode == PictureConfig.TYPE_ALL || chooseMode == PictureConfig.TYPE_IMAGE;
        boolean videos = chooseMode == PictureConfig.TYPE_ALL || chooseMode == PictureConfig.TYPE_VIDEO;
        boolean audio = chooseMode == PictureConfig.TYPE_AUDIO;
        ContentResolver resolver = context.getContentResolver();
        if (images) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, entries);
        }
        if (videos) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, entries);
        }
        if (audio) {
            query(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, entries);
        }
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            scanFolder(new File(dir), entries, 0);
        }

        // Newest first (stable, so the MediaStore order stays for equal dates).
        Collections.sort(entries, (a, b) -> Long.compare(b.modified, a.modified));
        List<LocalMedia> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        long maxMs = videoMaxSecond > 0 ? videoMaxSecond * 1000L : Long.MAX_VALUE;
        for (Entry e : entries) {
            LocalMedia m = e.media;
            int kind = m.getMimeType();
            if (kind != chooseMode && chooseMode != PictureConfig.TYPE_ALL) {
                continue;
            }
            if (chooseMode == PictureConfig.TYPE_ALL && kind == PictureConfig.TYPE_AUDIO) {
                continue;
            }
            if (!withGif && PictureMimeType.isGif(m.getPictureType())) {
                continue;
            }
            if (kind != PictureConfig.TYPE_IMAGE && m.getDuration() > maxMs) {
                continue;
            }
            if (seen.add(canonical(m.getPath()))) {
                out.add(m);
            }
        }
        for (int i = 0; i < out.size(); i++) {
            out.get(i).setPosition(i);
        }
        return out;
    }

    private static void query(ContentResolver resolver, Uri table, boolean timed, List<Entry> into) {
        List<String> cols = new ArrayList<>();
        cols.add(MediaStore.MediaColumns.DATA);
        cols.add(MediaStore.MediaColumns.MIME_TYPE);
        cols.add(MediaStore.MediaColumns.WIDTH);
        cols.add(MediaStore.MediaColumns.HEIGHT);
        cols.add(MediaStore.MediaColumns.DATE_MODIFIED);
        if (timed) {
            cols.add(MediaStore.Video.VideoColumns.DURATION);
        }
        try (Cursor c = resolver.query(table, cols.toArray(new String[0]), null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return;
            }
            int iData = c.getColumnIndex(MediaStore.MediaColumns.DATA);
            int iMime = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int iW = c.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int iH = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            int iDate = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int iDur = timed ? c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION) : -1;
            while (c.moveToNext()) {
                String path = iData >= 0 ? c.getString(iData) : null;
                if (path == null || path.isEmpty()) {
                    continue;
                }
                String mime = iMime >= 0 ? c.getString(iMime) : null;
                if (mime == null) {
                    mime = PictureMimeType.fromFileName(path);
                }
                if (mime == null) {
                    continue;
                }
                long duration = iDur >= 0 ? c.getLong(iDur) : 0L;
                LocalMedia m = new LocalMedia(path, duration, PictureMimeType.isPictureType(mime), mime);
                if (iW >= 0) {
                    m.setWidth(c.getInt(iW));
                }
                if (iH >= 0) {
                    m.setHeight(c.getInt(iH));
                }
                long date = iDate >= 0 ? c.getLong(iDate) * 1000L : 0L; // seconds in the store
                into.add(new Entry(m, date));
            }
        } catch (RuntimeException e) {
            // No media provider, or no permission to read it: the folder listing still works.
        }
    }

    private static void scanFolder(File dir, List<Entry> into, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 8) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scanFolder(f, into, depth + 1);
                continue;
            }
            LocalMedia m = fromFile(f, null);
            if (m != null) {
                into.add(new Entry(m, f.lastModified()));
            }
        }
    }

    /**
     * A LocalMedia for a file, its kind from {@code mime} or else from the file name; the duration of a
     * video or audio file is read from the file. Null when the file is no known media file.
     */
    public static LocalMedia fromFile(File f, String mime) {
        if (mime == null) {
            mime = PictureMimeType.fromFileName(f.getName());
        }
        if (mime == null || !f.isFile()) {
            return null;
        }
        int kind = PictureMimeType.isPictureType(mime);
        long duration = kind == PictureConfig.TYPE_IMAGE ? 0L : readDuration(f);
        return new LocalMedia(f.getAbsolutePath(), duration, kind, mime);
    }

    private static long readDuration(File f) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(f.getAbsolutePath());
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0L : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static String canonical(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (Exception e) {
            return path;
        }
    }
}
