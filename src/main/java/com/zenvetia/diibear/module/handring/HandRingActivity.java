package com.zenvetia.diibear.module.handring;

import android.widget.TextView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * The bracelet record of one day (extra "current_date"): kept to the plainest screen, the day it was opened for.
 */
public class HandRingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_hand_ring_title);
        ((TextView) findViewById(R.id.tv_show_content)).setText(getIntent().getStringExtra("current_date"));
    }
}
