/*
 * Loads each detail photo's URL into iv_picture with Glide, cropped to fill the view. The caller
 * supplies the layout id and the Context used for Glide, and the adapter keeps that context for
 * its lifetime.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.study_tour.StudyTourDetailBean;

import java.util.List;

public class StudyTourDetailPicAdapter extends BaseQuickAdapter<StudyTourDetailBean.DataBean.PhotosBean, BaseViewHolder> {

    private Context context;

    public StudyTourDetailPicAdapter(int layoutResId, List<StudyTourDetailBean.DataBean.PhotosBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.DataBean.PhotosBean item) {
        // The same default image shows while a photo loads and when the load fails.
        // DiskCacheStrategy.ALL caches both the downloaded data and the cropped result.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        Glide.with(context).load(item.getUrl()).apply(options).into(iv_picture);
    }
}
