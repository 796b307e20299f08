package com.zenvetia.diibear.module.epidemic_clock;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * The family-member screen opened from the daily check-in ("isAdd" false). Only its binding is in
 * the tree, and no request or answer fields of it can be told from the code, so it is an empty
 * screen with its title until it is written (its binding stays on the exclude list).
 */
public class DailyEpidemicActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_epidemic;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.string_epidemic_family_title);
    }
}
