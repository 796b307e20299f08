package com.zenvetia.diibear.view.calendar;

/** The calendar went to another month (swipe or arrow); month 0-based, day the one selected there. */
public interface OnCalendarMonthScrolledListener {
    void onMonthPageChanged(int year, int month, int day);
}
