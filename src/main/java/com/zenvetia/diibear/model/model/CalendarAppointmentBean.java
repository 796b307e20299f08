/*
 * One page of booking events: a list of ResultsBean, each with an id, name, int status, the user's
 * appointment text and a date-range string. Fields are read-only and unset keys stay null or 0.
 */
package com.zenvetia.diibear.model.model;

import java.util.List;

/** The "data" of a page of booking events (parent/booking_event). */
public class CalendarAppointmentBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /** One booking event; status 1 booked, 2 open, 3 closed. */
    public static class ResultsBean {
        private int id;
        private String name;
        /**
         * Compared as a plain int; an absent status reads as 0, which matches none of the three
         * codes.
         */
        private int status;
        /**
         * Kept as text; null when the answer has no appointment.
         */
        private String my_appointment;
        private String date_range;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getMy_appointment() {
            return my_appointment;
        }

        public String getDate_range() {
            return date_range;
        }
    }
}
