package com.zenvetia.diibear.util;

/** File name helpers. */
public class FileUtil {

    /** The extension without the dot, or "" when there is none. */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    public static boolean isVideo(String path) {
        String type = getFileType(path).toLowerCase();
        return type.equals("mp4") || type.equals("3gp") || type.equals("mov") || type.equals("avi") || type.equals("mkv");
    }
}
