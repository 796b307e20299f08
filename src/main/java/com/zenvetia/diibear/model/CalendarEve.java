/*
 * Carries one calendar event, as parsed from JSON or built in code through its setters. A list of
 * events can be mixed with locally made day-header entries, which are told apart only by timeType.
 * LeaveBean sits in the same file but is filled separately and has getters only.
 */
package com.zenvetia.diibear.model;

/** A calendar event; timeType 1 marks a local day-header entry. */
public class CalendarEve {
    private String date_start;
    private String date_end;
    /**
     * Transient, so Gson's default rules and Java serialization both skip it. It is always 0 after
     * parsing and becomes 1 only through setTimeType.
     */
    private transient int timeType;
    /**
     * Nested object holding the event type's colour and title. Code that builds an event by hand
     * sets it through setType.
     */
    private TypeBean type;
    private String title;
    private String describe;
    /**
     * half_day is kept as the server's text and is not converted to a flag.
     */
    private String half_day;

    public String getDate_start() {
        return date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setHalf_day(String half_day) {
        this.half_day = half_day;
    }

    public static class TypeBean {
        private String color;
        private String title;

        public void setColor(String color) {
            this.color = color;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One leave entry with its date range, the teacher's name and the leave and day types, all as
     * strings and read-only.
     */
    public static class LeaveBean {
        private String from_date;
        private String to_date;
        private String teacher_name;
        private String leave_type;
        private String day_type;

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public String getDay_type() {
            return day_type;
        }
    }
}
