/*
 * Binds each study tour record row: the viewer, date, comment and feedback texts, a horizontal
 * strip of photos, a coloured record-status badge and a horizontal strip of module chips. Both
 * strips get new inner adapters on every bind: StudyTourListPicAdapter for photos and
 * StudyTourListModelAdapter for modules. Tapping a photo opens PhotoAndVideoPreviewActivity on all
 * of that record's photos, starting at the tapped one.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.study_tour.StudyTourBean;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyTourListAdapter extends BaseQuickAdapter<StudyTourBean.DataBean.ResultsBean, BaseViewHolder> {

    public StudyTourListAdapter(List<StudyTourBean.DataBean.ResultsBean> data) {
        super(R.layout.study_item_tour, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourBean.DataBean.ResultsBean item) {

        //viewer
        helper.setText(R.id.tv_name, item.getViewer());

        //time
        helper.setText(R.id.tv_time, item.getRecord_date());

        //timesDes
        helper.setText(R.id.tv_des, item.getComment());

        //back_content
        helper.setText(R.id.tv_back_content, item.getFeedback());

        //图片
        RecyclerView rvPic = helper.getView(R.id.rv_pic);

        LinearLayout linearStatus = helper.getView(R.id.linear_status);
        TextView tvStatus = helper.getView(R.id.tv_status);

        // Null photos become an empty list. The click handler below converts this same list, so
        // the preview and the strip hold the same photos in the same order.
        List<StudyTourBean.DataBean.ResultsBean.PhotosBean> photosBeanList = new ArrayList<>();
        if (item.getPhotos() != null) {
            photosBeanList.addAll(item.getPhotos());
        }
        StudyTourListPicAdapter studyTourListPicAdapter = new StudyTourListPicAdapter(R.layout.study_tour_list_pic_item, photosBeanList, mContext);
        // The strip scrolls horizontally and is not reversed; with nested scrolling off, it takes
        // no part in the outer list's vertical scrolling.
        rvPic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPic.setNestedScrollingEnabled(false);
        rvPic.setAdapter(studyTourListPicAdapter);
        studyTourListPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each photo becomes a MomentPhotos carrying its URL and id, with the taken date
                // and comments set to empty strings.
                ArrayList<MomentPhotos> photos = new ArrayList<>();

                for (StudyTourBean.DataBean.ResultsBean.PhotosBean momentChildMoment : photosBeanList) {
                    MomentPhotos momentPhotos = new MomentPhotos();
                    momentPhotos.setPhoto(momentChildMoment.getUrl());
                    momentPhotos.setId(momentChildMoment.getId());
                    momentPhotos.setTakendate("");
                    momentPhotos.setComments("");
                    photos.add(momentPhotos);

                }

                Intent i = new Intent(mContext, PhotoAndVideoPreviewActivity.class);
                final Bundle intentBundle = new Bundle();
                // position indexes photosBeanList in strip order, so the preview opens on the
                // tapped photo; for example, tapping the third thumbnail sends 2.
                intentBundle.putInt("position", position);
                intentBundle.putParcelableArrayList("photos", photos);
                // Both flags are sent as true for every preview opened from this list.
                intentBundle.putBoolean("hide_text", true);
                intentBundle.putBoolean("family_task_hide_share", true);
                i.putExtras(intentBundle);
                mContext.startActivity(i);

            }
        });

        // true shows a main_green_color badge with study_tour_has_record, and false shows
        // color_FD7751 with study_tour_go_record.
        if (item.isRecord_or_not()) {
            // The cast requires linear_status's background to be a GradientDrawable. mutate lets
            // this row's badge change colour without recolouring other rows that share the same
            // drawable.
            GradientDrawable background = (GradientDrawable) linearStatus.getBackground().mutate();
            background.setColor(mContext.getResources().getColor(R.color.main_green_color));
            tvStatus.setText(mContext.getResources().getString(R.string.study_tour_has_record));
        } else {
            GradientDrawable background = (GradientDrawable) linearStatus.getBackground().mutate();
            background.setColor(mContext.getResources().getColor(R.color.color_FD7751));
            tvStatus.setText(mContext.getResources().getString(R.string.study_tour_go_record));
        }

        //select_model
        List<String> listModule = new ArrayList<>();
        // Null modules give an empty chip strip.
        if (item.getModules() != null) {
            listModule.addAll(item.getModules());
        }
        RecyclerView rvModel = helper.getView(R.id.rv_model);
        StudyTourListModelAdapter studyTourListModelAdapter = new StudyTourListModelAdapter(listModule);
        rvModel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvModel.setNestedScrollingEnabled(false);
        rvModel.setAdapter(studyTourListModelAdapter);
    }


}
