// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.config;

import java.util.Locale;

/** Media kinds to open the gallery with, and the mapping from MIME strings / file names to kinds. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /**
     * Kind of a MIME string: {@link PictureConfig#TYPE_VIDEO} for "video/...",
     * {@link PictureConfig#TYPE_AUDIO} for "audio/...", else {@link PictureConfig#TYPE_IMAGE}
     * (also for null, e.g. a LocalMedia built from a server URL).
     */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            String t = pictureType.toLowerCase(Locale.US);
            if (t.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (t.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** Same mapping as {@link #isPictureType(String)}: 1 image, 2 video, 3 audio. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }

    /** True for "image/gif". */
    public static boolean isGif(String pictureType) {
        return pictureType != null && pictureType.toLowerCase(Locale.US).equals("image/gif");
    }

    /** MIME string from a file name's extension, or null when the extension is not a known media one. */
    public static String fromFileName(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        switch (name.substring(dot + 1).toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "heic":
                return "image/heic";
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "webm":
                return "video/webm";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "avi":
                return "video/avi";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
            case "aac":
                return "audio/aac";
            case "wav":
                return "audio/x-wav";
            case "amr":
                return "audio/amr";
            case "ogg":
                return "audio/ogg";
            default:
                return null;
        }
    }
}
