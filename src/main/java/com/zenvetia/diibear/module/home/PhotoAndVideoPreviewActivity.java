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
 * Pages through photos (extra "photos", MomentPhotos) from "position", with "n/total" and the
 * photo's comment, which "hide_text" hides.
 */
public class PhotoAndVideoPreviewActivity extends BaseActivity {
    private ArrayList<MomentPhotos> photos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_video_preview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        getIntent().setExtrasClassLoader(MomentPhotos.class.getClassLoader());
        photos = getIntent().getParcelableArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        boolean hideText = getIntent().getBooleanExtra("hide_text", false);
        ViewPager pager = findViewById(R.id.vp_preview);
        TextView tvIndex = findViewById(R.id.tv_index);
        TextView tvComment = findViewById(R.id.tv_comment);
        tvComment.setVisibility(hideText ? View.GONE : View.VISIBLE);
        pager.setAdapter(new PagerAdapter() {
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
                ImageView image = new ImageView(container.getContext());
                Glide.with(act).load(photos.get(position).getPhoto()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + photos.size());
                tvComment.setText(photos.get(position).getComments());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position, false);
        if (position < photos.size()) {
            tvIndex.setText((position + 1) + "/" + photos.size());
            tvComment.setText(photos.get(position).getComments());
        }
        findViewById(R.id.iv_preview_back).setOnClickListener(v -> finish());
    }
}
