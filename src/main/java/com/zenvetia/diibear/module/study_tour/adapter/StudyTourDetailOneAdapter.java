/*
 * Binds each answer of a study tour detail as a coloured "target > module" header followed by a
 * nested vertical list of its options, which StudyTourDetailTwoAdapter renders. A new inner
 * adapter is built on every bind, so each option list shows the answer currently bound to that
 * row.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.study_tour.StudyTourDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StudyTourDetailOneAdapter extends BaseQuickAdapter<StudyTourDetailBean.DataBean.AnswersBean, BaseViewHolder> {

    /**
     * Header fill colours, cycled by row position.
     */
    private String[] modelColor = new String[]{
            "#F0E9FB",
            "#EEF7FD",
            "#F8F8DD",
            "#E9ECFD"
    };

    public StudyTourDetailOneAdapter(List<StudyTourDetailBean.DataBean.AnswersBean> data) {
        super(R.layout.study_tour_detail_one_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.DataBean.AnswersBean item) {

        TextView tvSelect = helper.getView(R.id.tv_select);
        // setBackgroundColor replaces the header's background with a plain colour; the index wraps
        // every four rows, so position 5 gets modelColor[1].
        tvSelect.setBackgroundColor(Color.parseColor(modelColor[helper.getLayoutPosition()%modelColor.length]));
        tvSelect.setText(item.getTarget_name() + " > " + item.getModule_name());

        List<StudyTourDetailBean.DataBean.AnswersBean.OptionsBean> optionsBeanList = new ArrayList<>();
        // A null options list becomes an empty inner list.
        if (item.getOptions() != null){
            optionsBeanList.addAll(item.getOptions());
        }

        RecyclerView rvContent = helper.getView(R.id.rv_moment);
        StudyTourDetailTwoAdapter studyTourDetailTwoAdapter = new StudyTourDetailTwoAdapter(optionsBeanList);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(studyTourDetailTwoAdapter);
    }

}
