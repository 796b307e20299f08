/*
 * Shows a plain list of step strings, one per row in tv_hint; StudyTourDetailTwoAdapter builds one
 * of these for each option's steps.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;

import java.util.List;

public class StudyTourDetailThreeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StudyTourDetailThreeAdapter(List<String> data) {
        super(R.layout.study_tour_detail_three_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvHint = helper.getView(R.id.tv_hint);
        tvHint.setText(item);
    }
}
