/*
 * Shows each personal date in the nested rule list as its date followed by the weekday name in
 * parentheses, taking the names from the context passed to the constructor.
 */
package com.zenvetia.diibear.module.home.attendance_confirm.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.AttenanceRuleModel;

import java.util.List;

public class MyAttenanceRuleSonAdapter extends BaseQuickAdapter<AttenanceRuleModel.DataBean.PersonalDatesBean, BaseViewHolder> {
    private Context context;

    public MyAttenanceRuleSonAdapter(int layoutResId, List<AttenanceRuleModel.DataBean.PersonalDatesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenanceRuleModel.DataBean.PersonalDatesBean item) {
        helper.setText(R.id.tv_time,item.getDate() + "(" + getWeek(item.getWeek()) + ")");
    }

    /**
     * Days count from 0 for Monday through 4 for Friday, and 6 is Sunday. Every other value,
     * including 5 but also negative numbers or 7, falls through to Saturday. For example, a week
     * of 2 yields the Wednesday string.
     */
    private String getWeek(int week) {
        if (week == 0) {
            return context.getString(R.string.txt_course_monday);
        } else if (week == 1) {
            return context.getString(R.string.txt_course_tuesday);
        } else if (week == 2) {
            return context.getString(R.string.txt_course_wednesday);
        } else if (week == 3) {
            return context.getString(R.string.txt_course_thursday);
        } else if (week == 4) {
            return context.getString(R.string.txt_course_friday);
        } else if (week == 6) {
            return context.getString(R.string.txt_course_sunday);
        } else {
            return context.getString(R.string.txt_course_saturday);
        }
    }
}
