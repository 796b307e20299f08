package com.zenvetia.diibear.view.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.calendar.OnCalendarClickListener;
import com.zenvetia.diibear.view.calendar.OnCalendarMonthScrolledListener;
import com.zenvetia.diibear.view.calendar.month.MonthCalendarView;

import java.util.List;

/** A column holding the month calendar (child id mcvCalendar) above the day's schedule; speaks for the calendar. */
public class ScheduleLayout extends LinearLayout {
    private MonthCalendarView mcvCalendar;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mcvCalendar = findViewById(R.id.mcvCalendar);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mcvCalendar.setOnCalendarClickListener(listener);
    }

    public void setOnCalendarMonthScrolledListener(OnCalendarMonthScrolledListener listener) {
        mcvCalendar.setOnCalendarMonthScrolledListener(listener);
    }

    /** Marks a day of the month shown. */
    public void addTaskHint(Integer day) {
        mcvCalendar.addTaskHint(day);
    }

    /** Unmarks these days of the month shown. */
    public void removeTaskHints(List<Integer> days) {
        mcvCalendar.removeTaskHints(days);
    }
}
