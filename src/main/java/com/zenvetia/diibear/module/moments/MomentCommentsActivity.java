/*
 * Lists a moment's comments as plain text and hands them back to the caller when the screen
 * closes. onBindFinish stores the moment from the intent in a field, and finish reads that same
 * field to build the result. The result therefore exists only when the extra was present.
 */
package com.zenvetia.diibear.module.moments;

import android.content.Intent;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.MomentComment;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;

/**
 * All comments of a moment (extras "moment_comment" MonentItem, "monent_common_all"): the plainest screen, one line
 * per comment. Leaving returns the moment's id ("moment_id") and its comments ("comments_list").
 */
public class MomentCommentsActivity extends BaseActivity {

    /**
     * Set in onBindFinish and read in finish; it stays null when the intent has no
     * "moment_comment" extra.
     */
    private MonentItem item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_comments_title);
        item = (MonentItem) getIntent().getSerializableExtra("moment_comment");
        // Each comment becomes "name：text" followed by a newline, so two comments give two lines.
        // trim then drops the newline after the last one. A missing list leaves the view empty.
        StringBuilder text = new StringBuilder();
        if (item != null && item.getClassCommentsList() != null) {
            for (ClassComments c : item.getClassCommentsList()) {
                text.append(c.getComment_by_name()).append("：").append(c.getComment_text()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_show_content)).setText(text.toString().trim());
    }

    @Override
    public void finish() {
        // Without a moment no result is set, so the caller receives the default cancelled result.
        if (item != null) {
            ArrayList<MomentComment> comments = new ArrayList<>();
            if (item.getClassCommentsList() != null) {
                for (ClassComments c : item.getClassCommentsList()) {
                    // Comments are converted one by one with MomentComment.of and keep their
                    // order. A null comment list still returns an empty list rather than none.
                    comments.add(MomentComment.of(c));
                }
            }
            Intent data = new Intent();
            data.putExtra("moment_id", item.getBanchid());
            data.putExtra("comments_list", comments);
            // setResult runs before super.finish so that the result reaches the caller when this
            // screen closes.
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
