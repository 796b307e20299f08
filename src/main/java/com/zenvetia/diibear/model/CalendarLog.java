/*
 * Carries one centre log entry: its creation time, its content and a local display flag used to
 * mark day-header rows.
 */
package com.zenvetia.diibear.model;

/** A centre log entry; timeType 1 marks a local day-header entry. */
public class CalendarLog {
    private String createtime;
    private String content;
    /**
     * Transient, so it never comes from JSON and stays 0 until setTimeType is called.
     */
    private transient int timeType;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
