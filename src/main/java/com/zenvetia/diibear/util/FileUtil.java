package com.zenvetia.diibear.util;

/** File helpers. */
public class FileUtil {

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
