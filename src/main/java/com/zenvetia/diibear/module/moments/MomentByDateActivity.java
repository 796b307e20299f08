package com.zenvetia.diibear.module.moments;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * 成长档案 from the home menu (no extras): holds the child's photos by day (MomentByDateFragment, in the layout).
 */
public class MomentByDateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_by_date;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.menu_school_portfolio);
    }
}
