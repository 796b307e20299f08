package com.zenvetia.diibear.module.newestore;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows one photo of a list full screen (extras "photos", "index"); a tap closes it. Kept minimal:
 * only what the daily check-in calls (its "isShowDelete" false needs no delete here).
 */
public class RecordPhotoActivity extends BaseActivity {

    private ArrayList<String> photos;
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_photo;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        photos = getIntent().getStringArrayListExtra("photos");
        index = getIntent().getIntExtra("index", 0);
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        ImageView photo = findViewById(R.id.iv_photo);
        photo.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_index)).setText((index + 1) + "/" + photos.size());
        Glide.with(this).load(photos.get(index)).into(photo);
    }
}
