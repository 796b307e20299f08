/*
 * Binds calendar log entries to item_center_log rows through BaseQuickAdapter, showing each
 * entry's time of day and content.
 */
package com.zenvetia.diibear.module.mycalendar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.CalendarLog;

import java.util.List;

/** A centre log entry of the chosen day: its time and text. */
public class CenterLogAdapter extends BaseQuickAdapter<CalendarLog, BaseViewHolder> {

    public CenterLogAdapter(List<CalendarLog> data) {
        super(R.layout.item_center_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarLog item) {
        // For a createtime laid out as "yyyy-MM-ddTHH:mm...", characters 11 to 15 are "HH:mm". The
        // value must be at least 16 characters long, or substring throws.
        helper.setText(R.id.tv_time, item.getCreatetime().substring(11, 16));
        helper.setText(R.id.tv_content, item.getContent());
    }
}
