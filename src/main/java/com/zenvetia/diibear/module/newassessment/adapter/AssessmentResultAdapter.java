/*
 * Binds the child's assessment subjects to item_assessment_result rows through BaseQuickAdapter.
 */
package com.zenvetia.diibear.module.newassessment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.SubjectInfo;

import java.util.List;

/**
 * The child's assessment results: one row per subject (domain and point).
 */
public class AssessmentResultAdapter extends BaseQuickAdapter<SubjectInfo, BaseViewHolder> {

    public AssessmentResultAdapter(List<SubjectInfo> data) {
        super(R.layout.item_assessment_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectInfo item) {
        // Each row shows the subject's development domain and sub point exactly as stored, with no
        // formatting.
        helper.setText(R.id.tv_domain, item.getDevelopment_domain());
        helper.setText(R.id.tv_sub_point, item.getSub_point());
    }
}
