// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: {@code PictureSelector.create(activity).openGallery(kind)...forResult(code)} opens
 * {@link PictureSelectorActivity}; its result is read back with {@link #obtainMultipleResult(Intent)}.
 * {@link #externalPicturePreview(int, List)} and {@link #externalPictureVideo(String)} open the viewers.
 */
public final class PictureSelector {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** @param mimeType {@code PictureMimeType.ofAll()/ofImage()/ofVideo()/ofAudio()} */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The media picked in {@link PictureSelectorActivity}; an empty list when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        data.setExtrasClassLoader(LocalMedia.class.getClassLoader());
        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list != null ? list : new ArrayList<>();
    }

    /** Opens the pager of {@code medias} at {@code position} (images shown, videos played on tap). */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Activity a = getActivity();
        if (a == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(a, PictureExternalPreviewActivity.class);
        intent.putParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, new ArrayList<>(medias));
        intent.putExtra(PictureConfig.EXTRA_POSITION, Math.max(0, Math.min(position, medias.size() - 1)));
        a.startActivity(intent);
    }

    /** Plays the video (a local path or a URL). */
    public void externalPictureVideo(String path) {
        Activity a = getActivity();
        if (a == null || path == null || path.isEmpty()) {
            return;
        }
        Intent intent = new Intent(a, PictureVideoPlayActivity.class);
        intent.putExtra(PictureConfig.EXTRA_VIDEO_PATH, path);
        a.startActivity(intent);
    }

    Activity getActivity() {
        Fragment f = fragment.get();
        if (f != null && f.getActivity() != null) {
            return f.getActivity();
        }
        return activity.get();
    }

    void startForResult(Intent intent, int requestCode) {
        Fragment f = fragment.get();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else if (activity.get() != null) {
            activity.get().startActivityForResult(intent, requestCode);
        }
    }
}
