package com.zenvetia.diibear.model;

/**
 * One lesson's attendance of the child (attendance_history, attendance_record).
 * status: 1 signed in, 2 on leave, anything else absent.
 */
public class CourseAttendance {
    private String klassname;
    private String date;
    private String class_time;
    private int status;

    public String getKlassname() {
        return klassname;
    }

    public String getDate() {
        return date;
    }

    public String getClass_time() {
        return class_time;
    }

    public int getStatus() {
        return status;
    }
}
