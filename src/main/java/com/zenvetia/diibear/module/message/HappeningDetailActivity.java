/*
 * Renders the happening passed under HappeningActivity.EXTRA_HAPPENING: its title, the school name
 * as the sender, the send date, and one image view per picture URL appended to the picture column.
 */
package com.zenvetia.diibear.module.message;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Happening;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.view.TitleBar;

/**
 * One happening of the school: its title, who published it and when, and its pictures.
 */
public class HappeningDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_images)
    LinearLayout llImages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_happening_detail;
    }

    @Override
    protected void onBindFinish() {
        Happening happening = (Happening) getIntent().getSerializableExtra(HappeningActivity.EXTRA_HAPPENING);
        titleBar.setTitle(R.string.news_type_happening);
        tvTitle.setText(happening.getTitle());
        tvSubmit.setText(happening.getSchoolName());
        tvDate.setText(happening.getSend_date());
        // A null image list adds no pictures, and the column stays as the layout defines it.
        if (happening.getImages() != null) {
            for (String url : happening.getImages()) {
                ImageView image = new ImageView(act);
                // Full width with wrap-content height, plus adjustViewBounds, lets each picture
                // keep its proportions instead of filling a fixed box.
                image.setAdjustViewBounds(true);
                llImages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // bg_news_image is passed for both drawable arguments of BitmapUtils.loadBitmap.
                BitmapUtils.loadBitmap(act, url, image, R.drawable.bg_news_image, R.drawable.bg_news_image);
            }
        }
    }
}
