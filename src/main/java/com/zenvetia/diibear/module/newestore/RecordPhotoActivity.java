package com.zenvetia.diibear.module.newestore;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows one of the photos passed in "photos" (paths or URLs), the one at "index".
 */
public class RecordPhotoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_photo;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        int index = getIntent().getIntExtra("index", 0);
        ImageView iv_photo = findViewById(R.id.iv_photo);
        if (photos != null && index < photos.size()) {
            Glide.with(this).load(photos.get(index)).into(iv_photo);
        }
    }
}
