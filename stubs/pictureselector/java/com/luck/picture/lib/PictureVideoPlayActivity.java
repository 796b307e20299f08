// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Plays one video (or audio) file, a local path or a URL (opened by
 * {@code PictureSelector.externalPictureVideo}). It starts at once, with the system media controls;
 * when it ends a play button starts it again. "返回" closes the screen.
 */
public class PictureVideoPlayActivity extends Activity {
    private VideoView videoView;
    private ImageView play;
    private String path;
    private int resumeAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_video);
        path = getIntent().getStringExtra(PictureConfig.EXTRA_VIDEO_PATH);
        resumeAt = savedInstanceState != null ? savedInstanceState.getInt("ps_position") : 0;
        findViewById(R.id.ps_tv_back).setOnClickListener(v -> finish());
        play = findViewById(R.id.ps_iv_play);
        videoView = findViewById(R.id.ps_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(mp -> play.setVisibility(View.VISIBLE));
        videoView.setOnErrorListener((mp, what, extra) -> {
            play.setVisibility(View.VISIBLE);
            return false; // the system shows its "cannot play" message
        });
        play.setOnClickListener(v -> {
            play.setVisibility(View.GONE);
            videoView.start();
        });
        if (path != null && !path.isEmpty()) {
            if (path.contains("://")) {
                videoView.setVideoURI(Uri.parse(path));
            } else {
                videoView.setVideoPath(path);
            }
        }
    }

    /** The path or URL being played. */
    public String getVideoPath() {
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (path != null && !path.isEmpty()) {
            if (resumeAt > 0) {
                videoView.seekTo(resumeAt);
            }
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        resumeAt = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ps_position", resumeAt);
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
