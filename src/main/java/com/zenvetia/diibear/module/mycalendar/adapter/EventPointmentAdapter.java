/*
 * Binds booking events to rows showing name, date range and a status line chosen from the event's
 * status code.
 */
package com.zenvetia.diibear.module.mycalendar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.model.CalendarAppointmentBean;

import java.util.List;

/** A booking event: its name, dates and whether the child has booked, can book, or it is closed. */
public class EventPointmentAdapter extends BaseQuickAdapter<CalendarAppointmentBean.ResultsBean, BaseViewHolder> {

    public EventPointmentAdapter(List<CalendarAppointmentBean.ResultsBean> data) {
        super(R.layout.item_event_pointment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarAppointmentBean.ResultsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_date_range, item.getDate_range());
        String status;
        // Status 1 fills the booked text with my_appointment and 2 shows booking as open. Any
        // other value, including unknown ones, shows closed.
        if (item.getStatus() == 1) {
            status = mContext.getString(R.string.event_status_booked, item.getMy_appointment());
        } else if (item.getStatus() == 2) {
            status = mContext.getString(R.string.event_status_open);
        } else {
            status = mContext.getString(R.string.event_status_closed);
        }
        helper.setText(R.id.tv_status, status);
    }
}
