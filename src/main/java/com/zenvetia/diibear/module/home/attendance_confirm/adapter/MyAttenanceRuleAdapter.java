package com.zenvetia.diibear.module.home.attendance_confirm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.AttenanceRuleListModel;

import java.util.List;

/**
 * One row per rule group, each row holding a nested list of dates.
 */
public class MyAttenanceRuleAdapter extends BaseQuickAdapter<AttenanceRuleListModel, BaseViewHolder> {
    private Context context;

    public MyAttenanceRuleAdapter(int layoutResId, List<AttenanceRuleListModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenanceRuleListModel item) {
        TextView textView01 = helper.getView(R.id.tv_circle_01);
        // Shows the group's entry count followed by a localized suffix: three entries give "3"
        // plus that string. getDataList() must not be null.
        helper.setText(R.id.tv_times, item.getDataList().size() + mContext.getResources().getString(R.string.attendance_times));
        helper.setText(R.id.tv_title_lease, item.getName());

        // The colour is chosen by matching the name against localized strings, so names must
        // arrive in the device language. Unmatched names get the layout's background back. The
        // background must be a GradientDrawable, or the cast throws; it is mutated so that the
        // colour stays on this row and not on every drawable loaded from the same resource.
        if (mContext.getResources().getString(R.string.attendance_later_times).equals(item.getName())) {
            ((GradientDrawable) textView01.getBackground().mutate()).setColor(Color.parseColor("#3B78EF"));
        } else if (mContext.getResources().getString(R.string.attendance_early_times).equals(item.getName())) {
            ((GradientDrawable) textView01.getBackground().mutate()).setColor(Color.parseColor("#6AB83F"));
        } else if (mContext.getResources().getString(R.string.attendance_not_times).equals(item.getName())) {
            ((GradientDrawable) textView01.getBackground().mutate()).setColor(Color.parseColor("#E95D55"));
        } else {
            textView01.setBackground(ContextCompat.getDrawable(mContext, R.drawable.attendance_dot));
        }

        RecyclerView rvData = helper.getView(R.id.rv_data);

        // A new inner adapter is built on every bind, so a recycled row always shows this item's
        // dates.
        MyAttenanceRuleSonAdapter dataAdapter = new MyAttenanceRuleSonAdapter(R.layout.item_attenance_rule_son, item.getDataList(), mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(dataAdapter);


    }
}
