// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.ImageCompressor;
import com.luck.picture.lib.tools.MediaLoader;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker screen. A grid of the device's media of the chosen kind ({@link MediaLoader}: MediaStore,
 * plus the folder of the system property {@code picture.dir}), optionally led by a camera tile. A tap
 * on a tile ticks / unticks it (numbered in picking order, at most {@code maxSelectNum}); in single mode
 * a tap returns that file at once. A long press previews the file; "预览" previews the ticked ones.
 * "已完成" returns the ticked files (compressed first when asked) as {@code RESULT_OK} with the list
 * under {@link PictureConfig#EXTRA_RESULT_SELECTION}; "取消" or back returns {@code RESULT_CANCELED}.
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQ_CAMERA = 909;
    private static final int REQ_PERM_READ = 910;
    private static final int REQ_PERM_CAMERA = 911;
    private static final String STATE_SELECTED = "ps_state_selected";
    private static final String STATE_CAPTURED = "ps_state_captured";
    private static final String STATE_CAMERA_URI = "ps_state_camera_uri";

    private int chooseMode;
    private int maxSelectNum;
    private int minSelectNum;
    private int spanCount;
    private int selectionMode;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean previewAudio;
    private boolean showCamera;
    private boolean zoomAnim;
    private boolean compress;
    private int videoMaxSecond;
    private boolean syncCompress;
    private int overrideW;
    private int overrideH;
    private boolean withGif;
    private boolean clickSound;
    private int minimumCompressKb;

    private final List<LocalMedia> media = new ArrayList<>();
    /** Files taken with the camera in this session (kept when the list is reloaded). */
    private ArrayList<LocalMedia> captured = new ArrayList<>();
    /** The ticked files, in picking order. */
    private ArrayList<LocalMedia> selected = new ArrayList<>();
    private Uri cameraUri;
    private boolean delivering;

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvOk;
    private TextView tvPreview;
    private MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle cfg = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        cfg.setClassLoader(LocalMedia.class.getClassLoader());
        int theme = cfg.getInt(PictureSelectionModel.K_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_selector);

        chooseMode = cfg.getInt(PictureSelectionModel.K_MODE, PictureConfig.TYPE_IMAGE);
        maxSelectNum = Math.max(1, cfg.getInt(PictureSelectionModel.K_MAX, 9));
        minSelectNum = cfg.getInt(PictureSelectionModel.K_MIN, 0);
        spanCount = Math.max(1, cfg.getInt(PictureSelectionModel.K_SPAN, 4));
        selectionMode = cfg.getInt(PictureSelectionModel.K_SELECTION_MODE, PictureConfig.MULTIPLE);
        previewImage = cfg.getBoolean(PictureSelectionModel.K_PREVIEW_IMAGE, true);
        previewVideo = cfg.getBoolean(PictureSelectionModel.K_PREVIEW_VIDEO, true);
        previewAudio = cfg.getBoolean(PictureSelectionModel.K_PREVIEW_AUDIO, false);
        // This stub never offers a camera tile when picking audio, whereas the library's audio
        // mode opens the sound recorder from that tile.
        showCamera = cfg.getBoolean(PictureSelectionModel.K_CAMERA, true) && chooseMode != PictureConfig.TYPE_AUDIO;
        zoomAnim = cfg.getBoolean(PictureSelectionModel.K_ZOOM, false);
        compress = cfg.getBoolean(PictureSelectionModel.K_COMPRESS, false);
        videoMaxSecond = cfg.getInt(PictureSelectionModel.K_VIDEO_MAX_SECOND, 0);
        syncCompress = cfg.getBoolean(PictureSelectionModel.K_SYNC, true);
        overrideW = cfg.getInt(PictureSelectionModel.K_OVERRIDE_W, 160);
        overrideH = cfg.getInt(PictureSelectionModel.K_OVERRIDE_H, 160);
        withGif = cfg.getBoolean(PictureSelectionModel.K_GIF, false);
        clickSound = cfg.getBoolean(PictureSelectionModel.K_SOUND, false);
        minimumCompressKb = cfg.getInt(PictureSelectionModel.K_MIN_COMPRESS_KB, 100);

        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(LocalMedia.class.getClassLoader());
            ArrayList<LocalMedia> s = savedInstanceState.getParcelableArrayList(STATE_SELECTED);
            ArrayList<LocalMedia> c = savedInstanceState.getParcelableArrayList(STATE_CAPTURED);
            if (s != null) {
                selected = s;
            }
            if (c != null) {
                captured = c;
            }
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        } else {
            ArrayList<LocalMedia> pre = cfg.getParcelableArrayList(PictureSelectionModel.K_SELECTION);
            if (pre != null) {
                for (LocalMedia m : pre) {
                    if (m != null && m.getPath() != null && indexOfSelected(m) < 0) {
                        selected.add(m);
                    }
                }
            }
        }

        TextView title = findViewById(R.id.ps_tv_title);
        // The title is fixed text in this stub; in the library the title opens a list of albums to
        // switch folders.
        title.setText(chooseMode == PictureConfig.TYPE_IMAGE ? R.string.ps_title_image
                : chooseMode == PictureConfig.TYPE_VIDEO ? R.string.ps_title_video
                : chooseMode == PictureConfig.TYPE_AUDIO ? R.string.ps_title_audio : R.string.ps_title_all);
        findViewById(R.id.ps_tv_back).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        tvEmpty = findViewById(R.id.ps_tv_empty);
        tvOk = findViewById(R.id.ps_tv_ok);
        tvOk.setOnClickListener(v -> onOk());
        tvPreview = findViewById(R.id.ps_tv_preview);
        tvPreview.setOnClickListener(v -> previewSelected());
        recyclerView = findViewById(R.id.ps_rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(this, 2), false));
        adapter = new MediaAdapter();
        recyclerView.setAdapter(adapter);

        loadMedia();
        requestReadPermissionIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_SELECTED, selected);
        outState.putParcelableArrayList(STATE_CAPTURED, captured);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    /** (Re)lists the media; files taken with the camera in this session come first. */
    private void loadMedia() {
        media.clear();
        List<LocalMedia> loaded = MediaLoader.load(this, chooseMode, videoMaxSecond, withGif);
        for (LocalMedia c : captured) {
            if (indexOfPath(loaded, c.getPath()) < 0) {
                media.add(c);
            }
        }
        media.addAll(loaded);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(media.isEmpty() && !showCamera ? View.VISIBLE : View.GONE);
        updateBottomBar();
    }

    private void updateBottomBar() {
        int n = selected.size();
        boolean any = n > 0;
        tvOk.setText(any ? getString(R.string.ps_completed, n, maxSelectNum) : getString(R.string.ps_please_select));
        int color = getResources().getColor(any ? R.color.ps_green : R.color.ps_text_disabled, getTheme());
        tvOk.setTextColor(color);
        tvOk.setEnabled(any);
        tvPreview.setTextColor(getResources().getColor(any ? R.color.ps_text : R.color.ps_text_disabled, getTheme()));
        tvPreview.setEnabled(any);
    }

    private static int indexOfPath(List<LocalMedia> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            String p = list.get(i).getPath();
            if (p != null && p.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfSelected(LocalMedia m) {
        return indexOfPath(selected, m.getPath());
    }

    /** A tap on a media tile. */
    private void onMediaClicked(LocalMedia m, ImageView image) {
        if (selectionMode == PictureConfig.SINGLE) {
            selected.clear();
            selected.add(m);
            deliver();
            return;
        }
        int i = indexOfSelected(m);
        if (i >= 0) {
            selected.remove(i);
            if (zoomAnim) {
                image.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        } else {
            if (selected.size() >= maxSelectNum) {
                Toast.makeText(this, getString(R.string.ps_max_num, maxSelectNum), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!selected.isEmpty() && mixesKinds(m)) {
                Toast.makeText(this, R.string.ps_rule, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(m);
            if (zoomAnim) {
                image.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
            }
        }
        adapter.notifyDataSetChanged(); // the order numbers of the other tiles may change
        updateBottomBar();
    }

    /** Images and videos are not picked together. */
    private boolean mixesKinds(LocalMedia m) {
        int kind = m.getMimeType();
        for (LocalMedia s : selected) {
            int k = PictureMimeType.isPictureType(s.getPictureType());
            if (s.getPictureType() != null && k != kind) {
                return true;
            }
        }
        return false;
    }

    private boolean canPreview(LocalMedia m) {
        switch (m.getMimeType()) {
            case PictureConfig.TYPE_VIDEO:
                return previewVideo;
            case PictureConfig.TYPE_AUDIO:
                return previewAudio;
            default:
                return previewImage;
        }
    }

    private void preview(LocalMedia m) {
        if (!canPreview(m)) {
            return;
        }
        if (m.getMimeType() == PictureConfig.TYPE_IMAGE) {
            PictureSelector.create(this).externalPicturePreview(0, Arrays.asList(m));
        } else {
            PictureSelector.create(this).externalPictureVideo(m.getPath());
        }
    }

    private void previewSelected() {
        List<LocalMedia> list = new ArrayList<>();
        for (LocalMedia m : selected) {
            if (canPreview(m)) {
                list.add(m);
            }
        }
        if (list.size() == 1 && list.get(0).getMimeType() != PictureConfig.TYPE_IMAGE) {
            PictureSelector.create(this).externalPictureVideo(list.get(0).getPath());
        } else {
            PictureSelector.create(this).externalPicturePreview(0, list);
        }
    }

    private void onOk() {
        if (selected.size() < Math.max(1, minSelectNum)) {
            Toast.makeText(this, getString(R.string.ps_min_num, Math.max(1, minSelectNum)), Toast.LENGTH_SHORT).show();
            return;
        }
        deliver();
    }

    /** Compresses the picked images when asked, then finishes with them. */
    private void deliver() {
        if (delivering) {
            return;
        }
        delivering = true;
        final ArrayList<LocalMedia> result = new ArrayList<>(selected);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setNum(i + 1);
        }
        if (!compress) {
            finishWith(result);
        } else if (syncCompress) {
            ImageCompressor.compressAll(this, result, minimumCompressKb);
            finishWith(result);
        } else {
            tvOk.setText(R.string.ps_processing);
            tvOk.setEnabled(false);
            new Thread(() -> {
                ImageCompressor.compressAll(getApplicationContext(), result, minimumCompressKb);
                runOnUiThread(() -> finishWith(result));
            }, "ps-compress").start();
        }
    }

    private void finishWith(ArrayList<LocalMedia> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- camera ----

    private void onCameraClicked() {
        if (selectionMode == PictureConfig.MULTIPLE && selected.size() >= maxSelectNum) {
            Toast.makeText(this, getString(R.string.ps_max_num, maxSelectNum), Toast.LENGTH_SHORT).show();
            return;
        }
        if (declared(Manifest.permission.CAMERA)
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_PERM_CAMERA);
            return;
        }
        startCamera();
    }

    private boolean recordsVideo() {
        return chooseMode == PictureConfig.TYPE_VIDEO;
    }

    private void startCamera() {
        boolean video = recordsVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "PS_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
            cameraUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null; // no media store: the camera app then hands back its own result
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (video && videoMaxSecond > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoMaxSecond);
        }
        try {
            startActivityForResult(intent, REQ_CAMERA);
        } catch (ActivityNotFoundException e) {
            dropPendingCameraRow();
            Toast.makeText(this, R.string.ps_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void dropPendingCameraRow() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // nothing was written
            }
            cameraUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            dropPendingCameraRow();
            return;
        }
        String path = null;
        if (cameraUri != null) {
            path = pathOf(cameraUri);
        }
        if (path == null && data != null && data.getData() != null) {
            path = pathOf(data.getData());
        }
        if (path == null && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            path = saveThumbnail((Bitmap) data.getExtras().get("data"));
        }
        cameraUri = null;
        LocalMedia m = path == null ? null
                : MediaLoader.fromFile(new File(path), recordsVideo() ? "video/mp4" : "image/jpeg");
        if (m == null) {
            Toast.makeText(this, R.string.ps_camera_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        captured.add(0, m);
        int existing = indexOfPath(media, m.getPath());
        if (existing >= 0) {
            media.remove(existing);
        }
        media.add(0, m);
        if (selectionMode == PictureConfig.SINGLE) {
            selected.clear();
            selected.add(m);
            deliver();
            return;
        }
        if (selected.size() < maxSelectNum && indexOfSelected(m) < 0) {
            selected.add(m);
        }
        tvEmpty.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /** A file path for a content:// or file:// Uri; a content without a readable file is copied into app storage. */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String p = c.getString(0);
                if (p != null && new File(p).isFile() && new File(p).length() > 0) {
                    return p;
                }
            }
        } catch (RuntimeException ignored) {
            // fall back to copying the stream
        }
        boolean video = recordsVideo();
        File dir = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File out = new File(dir, "PS_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            out.delete();
            return null;
        }
        return out.length() > 0 ? out.getAbsolutePath() : null;
    }

    private String saveThumbnail(Bitmap bmp) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File out = new File(dir, "PS_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- permissions ----

    private boolean declared(String permission) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (Exception e) {
            return false;
        }
    }

    private void requestReadPermissionIfNeeded() {
        List<String> wanted = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            if (chooseMode == PictureConfig.TYPE_ALL || chooseMode == PictureConfig.TYPE_IMAGE) {
                wanted.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (chooseMode == PictureConfig.TYPE_ALL || chooseMode == PictureConfig.TYPE_VIDEO) {
                wanted.add("android.permission.READ_MEDIA_VIDEO");
            }
            if (chooseMode == PictureConfig.TYPE_AUDIO) {
                wanted.add("android.permission.READ_MEDIA_AUDIO");
            }
        } else {
            wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String p : wanted) {
            if (declared(p) && checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), REQ_PERM_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQ_PERM_READ && granted) {
            loadMedia();
        } else if (requestCode == REQ_PERM_CAMERA) {
            if (granted) {
                startCamera();
            } else {
                Toast.makeText(this, R.string.ps_no_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---- grid ----

    private static final int VIEW_CAMERA = 0;
    private static final int VIEW_MEDIA = 1;

    private static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView camera;
        final TextView duration;
        final TextView check;

        Holder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_photo);
            camera = v.findViewById(R.id.ps_tv_camera);
            duration = v.findViewById(R.id.ps_tv_duration);
            check = v.findViewById(R.id.ps_tv_check);
        }
    }

    private final class MediaAdapter extends RecyclerView.Adapter<Holder> {
        private final RequestOptions options = new RequestOptions().centerCrop()
                .override(Math.max(1, overrideW), Math.max(1, overrideH))
                .placeholder(R.color.ps_placeholder);

        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return media.size() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? VIEW_CAMERA : VIEW_MEDIA;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_item_media, parent, false);
            int side = ScreenUtils.getScreenWidth(parent.getContext()) / spanCount;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = side;
            v.setLayoutParams(lp);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder h, int position) {
            if (getItemViewType(position) == VIEW_CAMERA) {
                h.camera.setVisibility(View.VISIBLE);
                h.camera.setText(recordsVideo() ? R.string.ps_record_video : R.string.ps_take_picture);
                h.check.setVisibility(View.GONE);
                h.duration.setVisibility(View.GONE);
                h.image.setImageDrawable(null);
                h.itemView.setOnClickListener(v -> {
                    if (clickSound) {
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    onCameraClicked();
                });
                h.itemView.setOnLongClickListener(null);
                return;
            }
            final LocalMedia m = media.get(position - offset());
            h.camera.setVisibility(View.GONE);
            h.check.setVisibility(selectionMode == PictureConfig.SINGLE ? View.GONE : View.VISIBLE);

            int kind = m.getMimeType();
            if (kind == PictureConfig.TYPE_AUDIO) {
                Glide.with(PictureSelectorActivity.this).clear(h.image);
                h.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                Glide.with(PictureSelectorActivity.this).load(new File(m.getPath())).apply(options).into(h.image);
            }
            if (kind == PictureConfig.TYPE_IMAGE) {
                boolean gif = PictureMimeType.isGif(m.getPictureType());
                h.duration.setVisibility(gif ? View.VISIBLE : View.GONE);
                h.duration.setText(gif ? "GIF" : "");
                StringUtils.modifyTextViewDrawable(h.duration, null, 0);
            } else {
                h.duration.setVisibility(View.VISIBLE);
                h.duration.setText(DateUtils.timeParse(m.getDuration()));
                StringUtils.modifyTextViewDrawable(h.duration, getDrawable(
                        kind == PictureConfig.TYPE_AUDIO ? R.drawable.picture_audio : R.drawable.video_icon), 0);
            }

            int order = indexOfSelected(m);
            boolean on = order >= 0;
            h.check.setBackgroundResource(on ? R.drawable.ps_check_on : R.drawable.ps_check_off);
            // Every ticked tile shows its picking number here; the library shows a plain tick
            // unless checkNumMode is turned on.
            h.check.setText(on ? String.valueOf(order + 1) : "");
            if (on) {
                h.image.setColorFilter(getResources().getColor(R.color.ps_shade, getTheme()));
            } else {
                h.image.clearColorFilter();
            }
            float scale = zoomAnim && on ? 0.9f : 1f;
            h.image.setScaleX(scale);
            h.image.setScaleY(scale);
            h.itemView.setSelected(on);

            h.itemView.setOnClickListener(v -> {
                if (clickSound) {
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                }
                onMediaClicked(m, h.image);
            });
            // In this stub a tap ticks a tile and a long press previews it; in the library a tap
            // on the image previews it when preview is on, and a tap on the check box ticks it.
            h.itemView.setOnLongClickListener(v -> {
                if (!canPreview(m)) {
                    return false;
                }
                preview(m);
                return true;
            });
        }
    }
}
