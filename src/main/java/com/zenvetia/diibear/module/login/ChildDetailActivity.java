/*
 * Looks among the signed-in user's children for the one whose id equals the "id" extra, and shows
 * that child's full name.
 */
package com.zenvetia.diibear.module.login;

import android.widget.TextView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Child;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * 孩子详情, opened with the child's "kind" and "id": shows the child's name from the signed-in
 * guardian's children.
 */
public class ChildDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_detail;
    }

    @Override
    protected void onBindFinish() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.child_detail_title);
        // The id is -1 when the extra is absent; if no child matches, the name view keeps its
        // layout text.
        int id = getIntent().getIntExtra("id", -1);
        // Every match writes the name, so if ids repeat, the last matching child is the one shown.
        for (Child child : GlobalParams.currentUser.getChildren()) {
            if (child.getId() == id) {
                ((TextView) findViewById(R.id.tv_child_name)).setText(child.getFullname());
            }
        }
    }
}
