/*
 * Shows one moment taken from the intent. The title bar gets the poster's name and the text view
 * gets the comments and observations. At most one image is loaded, the first photo of the moment.
 */
package com.zenvetia.diibear.module.moments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * A version-2 moment from the feed (extras "INFANT_PHOTO" MonentItem, "edit_position"): the plainest screen, who
 * posted it, its text and its first photo.
 */
public class CommentsDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_show;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Without the "INFANT_PHOTO" extra the method returns at once, so the screen keeps
        // whatever its layout shows and nothing else is read.
        MonentItem item = (MonentItem) getIntent().getSerializableExtra("INFANT_PHOTO");
        if (item == null) {
            return;
        }
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(item.getTeachername());
        ((TextView) findViewById(R.id.tv_show_content)).setText(item.getComments_and_observations());
        // The image view is made visible only when the moment has at least one photo, and later
        // photos in the list are never shown.
        if (item.getMonentPhotos() != null && !item.getMonentPhotos().isEmpty()) {
            MomentPhotos first = item.getMonentPhotos().get(0);
            ImageView photo = findViewById(R.id.iv_show_photo);
            photo.setVisibility(View.VISIBLE);
            // Loads the thumbnail URL and falls back to the full photo only when the thumbnail is
            // null.
            Glide.with(this).load(first.getThumb() == null ? first.getPhoto() : first.getThumb()).into(photo);
        }
    }
}
