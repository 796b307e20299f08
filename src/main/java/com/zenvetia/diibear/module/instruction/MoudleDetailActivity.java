/*
 * Shows one teaching guide taken from the "moment" extra. The title bar gets the guide title, six
 * text fields of the item are joined into one block, and Glide loads a cover image when the item
 * has one.
 */
package com.zenvetia.diibear.module.instruction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * One teaching guide from the feed (extras "moment" MonentItem, "hasData"): its name, aims and cover.
 */
public class MoudleDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_guide_title);
        // When the extra is missing, the method returns early and the text view and photo keep
        // what the layout defines.
        MonentItem item = (MonentItem) getIntent().getSerializableExtra("moment");
        if (item == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Each non-empty field is followed by a newline, and null or empty fields are skipped. So
        // "A", null, "B" becomes "A\nB\n", which trim() turns into "A\nB".
        for (String line : new String[]{item.getInstruct_name(), item.getVice_name(), item.getDirect_purpose(),
                item.getIndirect_purpose(), item.getError_control(), item.getPoint_of_consciousness()}) {
            if (line != null && !line.isEmpty()) {
                text.append(line).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_show_content)).setText(text.toString().trim());
        // The photo view is made visible only when the cover URL is non-empty.
        if (item.getCover() != null && !item.getCover().isEmpty()) {
            ImageView cover = findViewById(R.id.iv_show_photo);
            cover.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.getCover()).into(cover);
        }
    }
}
