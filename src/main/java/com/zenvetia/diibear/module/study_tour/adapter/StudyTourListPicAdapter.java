/*
 * Loads each record photo's URL into iv_picture with Glide, center-cropped, for the horizontal
 * strip that StudyTourListAdapter builds. The caller supplies the layout id and the Context used
 * for Glide, and the adapter keeps that context.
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
import com.zenvetia.diibear.model.study_tour.StudyTourBean;

import java.util.List;

public class StudyTourListPicAdapter extends BaseQuickAdapter<StudyTourBean.DataBean.ResultsBean.PhotosBean, BaseViewHolder> {

    private Context context;

    public StudyTourListPicAdapter(int layoutResId, List<StudyTourBean.DataBean.ResultsBean.PhotosBean> data,Context context) {
        super(layoutResId, data);
            this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourBean.DataBean.ResultsBean.PhotosBean item) {
        // The placeholder and the error image are the same drawable, so a failed load looks the
        // same as one still in progress. DiskCacheStrategy.ALL caches both the source and the
        // cropped image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        Glide.with(context).load(item.getUrl()).apply(options).into(iv_picture);
    }
}
