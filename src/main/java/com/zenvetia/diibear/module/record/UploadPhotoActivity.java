package com.zenvetia.diibear.module.record;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Upload photos or a video (extra "isShowVideo"): the plainest screen, titled by what it was opened for.
 */
public class UploadPhotoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(getIntent().getBooleanExtra("isShowVideo", false)
                ? R.string.moment_video_title : R.string.moment_photos_title);
    }
}
