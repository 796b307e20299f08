package com.zenvetia.diibear.util;

/** File helpers. */
public class FileUtil {

    /** The extension of a path, without the dot ("" when it has none). */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /** True when the path or URL names a video file (by its extension). */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.endsWith(".mp4") || p.endsWith(".mov") || p.endsWith(".3gp") || p.endsWith(".avi");
    }
}
