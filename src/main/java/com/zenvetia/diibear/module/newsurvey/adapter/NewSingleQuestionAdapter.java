/*
 * Shows each option's name as a plain text row, with no input handling and no state kept on the
 * option.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;

import java.util.List;

public class NewSingleQuestionAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {
    private Context context;

    public NewSingleQuestionAdapter(int layoutResId, List<SurveyWriteDetail.Option> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWriteDetail.Option item) {
        // Unlike the answer and choice rows, these holders stay recyclable, because nothing here
        // is tied to one row.
        helper.setText(R.id.tv_blog_content,item.getName());
    }
}
