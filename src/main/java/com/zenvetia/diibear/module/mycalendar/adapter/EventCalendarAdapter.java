/*
 * Binds a day's booking slots to rows. Each row shows the slot's time range and one button whose
 * label reflects the slot's state, and taps on that button reach the host's child-click listener.
 */
package com.zenvetia.diibear.module.mycalendar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.model.CalendarAppointmentDetailBean;

import java.util.List;

/** A time slot of the chosen day, with its button: book, booked (this child) or full. */
public class EventCalendarAdapter extends BaseQuickAdapter<CalendarAppointmentDetailBean.SlotsBean.TimeListBean, BaseViewHolder> {

    public EventCalendarAdapter(List<CalendarAppointmentDetailBean.SlotsBean.TimeListBean> data) {
        super(R.layout.item_event_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarAppointmentDetailBean.SlotsBean.TimeListBean item) {
        helper.setText(R.id.tv_time, item.getTime_range_str());
        // signed wins over fully_booked, so a slot this child booked shows "signed" even when it
        // is full. Otherwise a full slot shows "full" and any other slot shows "book".
        int button = item.getSigned() == 1 ? R.string.event_slot_signed
                : item.getFully_booked() == 1 ? R.string.event_slot_full : R.string.event_slot_book;
        helper.setText(R.id.tv_book, mContext.getString(button));
        // The button is registered in every state, so the host must check the slot before acting
        // on a tap.
        helper.addOnClickListener(R.id.tv_book);
    }
}
