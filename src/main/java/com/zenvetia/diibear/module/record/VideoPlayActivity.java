/*
 * Shows a video from the "videoPath" extra with its theme and description texts, and starts
 * playback as soon as the path is set.
 */
package com.zenvetia.diibear.module.record;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;

/**
 * Plays "videoPath" with its "theme" as title and "desc" below; the video view is the target of the
 * "sharedView" transition.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        VideoView vv_video = findViewById(R.id.vv_video);
        // The name must match the one used by the screen that opens this activity for the
        // shared-element transition to pair the views.
        vv_video.setTransitionName("sharedView");
        ((TextView) findViewById(R.id.tv_theme)).setText(getIntent().getStringExtra("theme"));
        ((TextView) findViewById(R.id.tv_desc)).setText(getIntent().getStringExtra("desc"));
        findViewById(R.id.b_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("videoPath");
        // Without a path, the texts still show but nothing plays.
        if (path != null) {
            vv_video.setVideoURI(Uri.parse(path));
            vv_video.start();
        }
    }
}
