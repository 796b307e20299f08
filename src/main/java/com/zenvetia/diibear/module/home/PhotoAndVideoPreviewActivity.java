/*
 * Shows the "photos" extra as a full-screen pager. Each page is a plain ImageView filled by Glide
 * and removed when the page is destroyed. showPage updates the index and comment labels, once for
 * the start position and again on every page change. A missing extra becomes an empty list, which
 * gives zero pages and leaves the labels as laid out.
 */
package com.zenvetia.diibear.module.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * Pages through "photos" (MomentPhotos) starting at "position"; shows "n/total" and, unless
 * "hide_text", the photo's comment.
 */
public class PhotoAndVideoPreviewActivity extends BaseActivity {
    private ArrayList<MomentPhotos> photos;
    private TextView tv_index;
    private TextView tv_desc;
    private boolean hideText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_video_preview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        photos = getIntent().getParcelableArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        hideText = getIntent().getBooleanExtra("hide_text", false);
        tv_index = findViewById(R.id.tv_index);
        tv_desc = findViewById(R.id.tv_desc);
        findViewById(R.id.b_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager vp_photos = findViewById(R.id.vp_photos);
        vp_photos.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FIT_CENTER shows the whole photo inside the page without cropping it.
                ImageView iv = new ImageView(act);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page is only an image: getPhoto() goes straight to Glide, and nothing here
                // plays video.
                Glide.with(act).load(photos.get(position).getPhoto()).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_photos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Passing false skips the scroll animation. showPage is called directly below, because the
        // page listener is not sure to fire for the start page, for example position 0.
        vp_photos.setCurrentItem(position, false);
        showPage(position);
    }

    private void showPage(int position) {
        // Ignores an out-of-range "position" extra, such as 5 with 3 photos, and any call on an
        // empty list.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        // The counter is 1-based: position 0 of 3 photos reads "1/3".
        tv_index.setText((position + 1) + "/" + photos.size());
        tv_desc.setVisibility(hideText ? View.GONE : View.VISIBLE);
        tv_desc.setText(photos.get(position).getComments());
    }
}
