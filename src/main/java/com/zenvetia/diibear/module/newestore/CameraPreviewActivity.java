/*
 * Previews a captured video and lets the user either go back or return it as the selection.
 * onBindFinish reads the "url" extra. When it is present, the image is hidden, the player starts
 * on that path, the path is wrapped in one LocalMedia in selectList, and the media scanner is
 * asked to index the file. The use button returns selectList with RESULT_OK. The play button
 * toggles pause and resume, tracked by isPlaying. onPause resets the player and onDestroy releases
 * it.
 */
package com.zenvetia.diibear.module.newestore;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.LogUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照图片预览界面
 */

public class CameraPreviewActivity extends BaseActivity {


    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_take_pic)
    TextView tv_take_pic;
    @BindView(R.id.tv_use_pic)
    TextView tv_use_pic;
    @BindView(R.id.superVodPlayerView)
    SuperPlayerView mSuperPlayerView;

    /**
     * Holds at most one entry; it stays empty when no url is passed, so "use" then returns an
     * empty list.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private String videoPath;
    private SuperPlayerModel model = new SuperPlayerModel();
    @BindView(R.id.iv_play)
    ImageView iv_play;

    /**
     * True after playback starts or resumes, so the first tap on iv_play pauses.
     */
    private boolean isPlaying;
    @Override
    protected int getLayoutId() {
        // requestWindowFeature only works if called before any content view is set, so the
        // fullscreen setup sits in the method that supplies the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera_preview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        if (getIntent() != null) {
            videoPath = getIntent().getStringExtra("url");
            // Without a url only the caption is hidden; the image view stays visible and the
            // player view is left as the layout defines it.
            if (TextUtils.isEmpty(videoPath)){
                tv.setVisibility(View.GONE);
            }else {
                mSuperPlayerView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                //播放专属视频player
                model.videoURL = videoPath;
                model.title=" ";
                // The player is reset, started, has its controls hidden, and then plays the model,
                // so the path plays on a cleared player.
                mSuperPlayerView.resetPlayer();
                mSuperPlayerView.startShowPlay();
                mSuperPlayerView.hideControl();
                mSuperPlayerView.playWithMode(model);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(videoPath);
                selectList.add(localMedia);
                isPlaying = true;
                //手机相册刷新
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(videoPath))));
                // None of the callbacks changes state; only quitting is logged.
                mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
                    @Override
                    public void onQuit(int i) {
                        LogUtils.d("zkf onQuit");
                    }

                    @Override
                    public void hideViews() {

                    }

                    @Override
                    public void showViews() {

                    }
                });
            }
            // The take-picture button is relabelled with the back text whenever an intent exists,
            // matching its finish action.
            tv_take_pic.setText(getResources().getString(R.string.txt_back));
        }

    }

    @OnClick({R.id.tv_take_pic,R.id.tv_use_pic,R.id.iv_play})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_pic:
                finish();
                break;
            case R.id.tv_use_pic:
                // The list goes back under PictureConfig.EXTRA_RESULT_SELECTION; with no url it is
                // empty but still RESULT_OK.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selectList));
                finish();
                break;
            case R.id.iv_play:
                if (isPlaying){
                    // The play icon shows while paused and the pause icon while playing, so the
                    // icon offers the next action.
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_vod_play_normal));

                    mSuperPlayerView.onPause();
                    isPlaying = false;
                }else {
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_vod_pause_normal));
                    mSuperPlayerView.onResume();
                    isPlaying = true;
                }
                break;
        }
    }
    //终止播放, 必须调用
    @Override
    protected void onPause() {
        super.onPause();
        // The player is reset on every pause of the activity, not only when the user leaves the
        // screen.
        mSuperPlayerView.resetPlayer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown, and only here.
        mSuperPlayerView.release();
    }
}
