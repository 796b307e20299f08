package com.zenvetia.diibear.view.calendar;

/** Taps on a day, and month changes, of a calendar; months are 0-based as in Calendar. */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
