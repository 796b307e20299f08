// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of media (opened by {@code PictureSelector.externalPicturePreview}):
 * swipe sideways between them, the title shows "n/total". Images are shown whole; a video (or audio)
 * page shows its first frame with a play button that opens {@link PictureVideoPlayActivity}. A tap on
 * an image, or "返回", closes the screen.
 */
public class PictureExternalPreviewActivity extends Activity {
    private final List<LocalMedia> items = new ArrayList<>();
    private TextView title;
    private RecyclerView pager;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_preview);
        getIntent().setExtrasClassLoader(LocalMedia.class.getClassLoader());
        ArrayList<LocalMedia> list = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        if (list != null) {
            items.addAll(list);
        }
        current = savedInstanceState != null ? savedInstanceState.getInt(PictureConfig.EXTRA_POSITION)
                : getIntent().getIntExtra(PictureConfig.EXTRA_POSITION, 0);
        current = Math.max(0, Math.min(current, items.size() - 1));

        title = findViewById(R.id.ps_tv_title);
        findViewById(R.id.ps_tv_back).setOnClickListener(v -> finish());
        pager = findViewById(R.id.ps_rv_preview);
        final LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(lm);
        final PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(pager);
        pager.setAdapter(new PageAdapter());
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View v = snap.findSnapView(lm);
                    if (v != null) {
                        current = lm.getPosition(v);
                        updateTitle();
                    }
                }
            }
        });
        if (!items.isEmpty()) {
            pager.scrollToPosition(current);
        }
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PictureConfig.EXTRA_POSITION, current);
    }

    /** Index of the page shown. */
    public int getCurrentPosition() {
        return current;
    }

    private void updateTitle() {
        title.setText(items.isEmpty() ? "" : (current + 1) + "/" + items.size());
    }

    /** The file to show: the original when it is there, else the compressed one, else whatever path there is (a URL). */
    private static String shownPath(LocalMedia m) {
        String p = m.getPath();
        if (p != null && (p.contains("://") || new File(p).exists())) {
            return p;
        }
        String c = m.getCompressPath();
        if (c != null && (c.contains("://") || new File(c).exists())) {
            return c;
        }
        return p != null ? p : c;
    }

    private static final class Page extends RecyclerView.ViewHolder {
        /**
         * This is a plain ImageView, so pinch-zoom is not available; the library's preview page
         * uses a zoomable PhotoView.
         */
        final ImageView image;
        final ImageView play;

        Page(View v) {
            super(v);
            image = v.findViewById(R.id.ps_iv_preview);
            play = v.findViewById(R.id.ps_iv_play);
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<Page> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Page onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Page(LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_item_preview, parent, false));
        }

        @Override
        public void onBindViewHolder(Page h, int position) {
            final LocalMedia m = items.get(position);
            final String path = shownPath(m);
            int kind = m.getPictureType() != null ? PictureMimeType.isPictureType(m.getPictureType()) : m.getMimeType();
            boolean playable = kind == PictureConfig.TYPE_VIDEO || kind == PictureConfig.TYPE_AUDIO;
            if (kind == PictureConfig.TYPE_AUDIO) {
                Glide.with(PictureExternalPreviewActivity.this).clear(h.image);
                h.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                Glide.with(PictureExternalPreviewActivity.this).load(path).into(h.image);
            }
            h.play.setVisibility(playable ? View.VISIBLE : View.GONE);
            if (playable) {
                h.play.setOnClickListener(v -> PictureSelector.create(PictureExternalPreviewActivity.this)
                        .externalPictureVideo(path));
                h.image.setOnClickListener(null);
            } else {
                h.play.setOnClickListener(null);
                h.image.setOnClickListener(v -> finish());
            }
        }
    }
}
