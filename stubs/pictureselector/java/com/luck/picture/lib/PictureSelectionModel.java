// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings, chained after {@code openGallery}; {@link #forResult(int)} opens the picker.
 * Defaults: 9 at most, 0 at least, 4 columns, multiple selection, previews of images and videos on,
 * camera tile on, no compression, GIFs hidden, thumbnails 160x160, images up to 100 KB left uncompressed.
 */
public class PictureSelectionModel {
    static final String K_MODE = "ps_choose_mode";
    static final String K_THEME = "ps_theme";
    static final String K_MAX = "ps_max";
    static final String K_MIN = "ps_min";
    static final String K_SPAN = "ps_span";
    static final String K_SELECTION_MODE = "ps_selection_mode";
    static final String K_PREVIEW_IMAGE = "ps_preview_image";
    static final String K_PREVIEW_VIDEO = "ps_preview_video";
    static final String K_PREVIEW_AUDIO = "ps_preview_audio";
    static final String K_CAMERA = "ps_camera";
    static final String K_ZOOM = "ps_zoom";
    static final String K_CROP = "ps_crop";
    static final String K_COMPRESS = "ps_compress";
    static final String K_VIDEO_MAX_SECOND = "ps_video_max_second";
    static final String K_SYNC = "ps_sync";
    static final String K_OVERRIDE_W = "ps_override_w";
    static final String K_OVERRIDE_H = "ps_override_h";
    static final String K_GIF = "ps_gif";
    static final String K_SOUND = "ps_sound";
    static final String K_SELECTION = "ps_selection";
    static final String K_MIN_COMPRESS_KB = "ps_min_compress_kb";

    private final PictureSelector selector;
    private final Bundle config = new Bundle();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        config.putInt(K_MODE, chooseMode);
        config.putInt(K_MAX, 9);
        config.putInt(K_MIN, 0);
        config.putInt(K_SPAN, 4);
        config.putInt(K_SELECTION_MODE, PictureConfig.MULTIPLE);
        config.putBoolean(K_PREVIEW_IMAGE, true);
        config.putBoolean(K_PREVIEW_VIDEO, true);
        config.putBoolean(K_CAMERA, true);
        config.putBoolean(K_SYNC, true);
        config.putInt(K_OVERRIDE_W, 160);
        config.putInt(K_OVERRIDE_H, 160);
        config.putInt(K_MIN_COMPRESS_KB, 100);
    }

    /** Style resource applied to the picker screen. */
    public PictureSelectionModel theme(int themeStyleId) {
        config.putInt(K_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.putInt(K_MAX, Math.max(1, maxSelectNum));
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.putInt(K_MIN, Math.max(0, minSelectNum));
        return this;
    }

    /** Columns of the grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.putInt(K_SPAN, Math.max(1, imageSpanCount));
        return this;
    }

    /** {@link PictureConfig#SINGLE} (a tap returns at once) or {@link PictureConfig#MULTIPLE}. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.putInt(K_SELECTION_MODE, selectionMode);
        return this;
    }

    /** Whether a long press on an image (or the "preview" button) shows it large. */
    public PictureSelectionModel previewImage(boolean enable) {
        config.putBoolean(K_PREVIEW_IMAGE, enable);
        return this;
    }

    /** Whether a long press on a video plays it. */
    public PictureSelectionModel previewVideo(boolean enable) {
        config.putBoolean(K_PREVIEW_VIDEO, enable);
        return this;
    }

    /** Whether a long press on an audio file plays it. */
    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        config.putBoolean(K_PREVIEW_AUDIO, enable);
        return this;
    }

    /** Whether the grid starts with a tile that takes a photo (or records a video when picking videos). */
    public PictureSelectionModel isCamera(boolean isCamera) {
        config.putBoolean(K_CAMERA, isCamera);
        return this;
    }

    /** Whether a picked thumbnail shrinks a little (animated). */
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.putBoolean(K_ZOOM, zoomAnim);
        return this;
    }

    /** Cropping is not offered by this stand-in; the flag is kept only. */
    public PictureSelectionModel enableCrop(boolean enable) {
        config.putBoolean(K_CROP, enable);
        return this;
    }

    /** Whether picked images are compressed (see {@code tools.ImageCompressor}) before they are returned. */
    public PictureSelectionModel compress(boolean isCompress) {
        config.putBoolean(K_COMPRESS, isCompress);
        return this;
    }

    /** Videos longer than this many seconds are not listed (0: no limit); also the camera's recording limit. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        config.putInt(K_VIDEO_MAX_SECOND, Math.max(0, videoMaxSecond));
        return this;
    }

    /** true: compress on the main thread before returning; false: on a worker thread. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.putBoolean(K_SYNC, synOrAsy);
        return this;
    }

    /** Size in pixels the grid's thumbnails are decoded at. */
    public PictureSelectionModel glideOverride(int width, int height) {
        config.putInt(K_OVERRIDE_W, width);
        config.putInt(K_OVERRIDE_H, height);
        return this;
    }

    /** Whether GIF images are listed. */
    public PictureSelectionModel isGif(boolean isGif) {
        config.putBoolean(K_GIF, isGif);
        return this;
    }

    /** Whether a tap on a tile plays the click sound. */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        config.putBoolean(K_SOUND, openClickSound);
        return this;
    }

    /** Media already picked: they start ticked (matched by path) and count towards the maximum. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.putParcelableArrayList(K_SELECTION,
                selectionMedia == null ? new ArrayList<>() : new ArrayList<>(selectionMedia));
        return this;
    }

    /** Images of at most this many KB are not re-encoded by the compression. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        config.putInt(K_MIN_COMPRESS_KB, kb);
        return this;
    }

    /** Opens the picker; the result comes to {@code onActivityResult(requestCode, RESULT_OK, data)}. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtras(new Bundle(config));
        selector.startForResult(intent, requestCode);
    }
}
