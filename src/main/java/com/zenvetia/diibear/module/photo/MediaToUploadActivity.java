package com.zenvetia.diibear.module.photo;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Where the moments tab's upload button leads (no extras). The choosing of media to upload is not in the code
 * given: the plainest screen, its title.
 */
public class MediaToUploadActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_to_upload_title);
    }
}
