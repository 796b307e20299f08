package com.zenvetia.diibear.module.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * A moment batch to confirm (extras "moment_data" Common, "theme", "position"): the plainest screen, showing who
 * sent it, its theme, how many photos and the first one.
 */
public class ValidatedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_validate_title);
        Common common = (Common) getIntent().getSerializableExtra("moment_data");
        if (common == null) {
            return;
        }
        String theme = getIntent().getStringExtra("theme");
        int count = common.getpList() == null ? 0 : common.getpList().size();
        ((TextView) findViewById(R.id.tv_show_content)).setText((common.getSubmitBy() == null ? "" : common.getSubmitBy())
                + "\n" + (theme == null ? "" : theme) + "\n" + getString(R.string.moment_album_count, count));
        if (count > 0) {
            ImageView photo = findViewById(R.id.iv_show_photo);
            photo.setVisibility(View.VISIBLE);
            Glide.with(this).load(common.getpList().get(0).getPhoto()).into(photo);
        }
    }
}
