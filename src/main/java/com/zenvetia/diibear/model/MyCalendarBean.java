package com.zenvetia.diibear.model;

/** An entry of "my calendar" (only held in lists nothing fills). */
public class MyCalendarBean {
}
