/*
 * Loads each image of the parent record into iv_picture with Glide, center-cropped. The caller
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

public class StudyTourParentPicAdapter extends BaseQuickAdapter<StudyTourDetailBean.DataBean.ParentRecordBean.ImagesBean, BaseViewHolder> {

    private Context context;

    public StudyTourParentPicAdapter(int layoutResId, List<StudyTourDetailBean.DataBean.ParentRecordBean.ImagesBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.DataBean.ParentRecordBean.ImagesBean item) {
        // A new RequestOptions is built on each bind. The default school image shows while loading
        // and if the load fails, and DiskCacheStrategy.ALL keeps both the original and the cropped
        // image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        Glide.with(context).load(item.getUrl()).apply(options).into(iv_picture);
    }
}
