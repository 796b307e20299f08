package com.zenvetia.diibear.module.login;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * 添加孩子. The family screen opens it with "account_filled" and "is_off_home"; binding a new child
 * is not written yet, so the screen only shows its title.
 */
public class ChildActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child;
    }

    @Override
    protected void onBindFinish() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.child_add_title);
    }
}
