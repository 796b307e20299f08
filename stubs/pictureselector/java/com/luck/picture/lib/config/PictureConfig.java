// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.config;

/** Constants of the picker: request code, selection modes, media kinds and the result extra. */
public final class PictureConfig {
    private PictureConfig() {
    }

    /** Request code the app passes to {@code forResult} and checks in {@code onActivityResult}. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Media kinds, as returned by {@code LocalMedia.getMimeType()} and {@code PictureMimeType.of*()}. */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Intent extra holding the picked {@code ArrayList<LocalMedia>}. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Extras of the preview screens. */
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_VIDEO_PATH = "video_path";
}
