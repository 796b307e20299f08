/*
 * Holds one month of attendance as parsed by Gson. The outer status belongs to the response, and
 * the inner DataBean holds the counts, three date lists and the confirmation fields. Every member
 * is read-only, so a month is replaced by parsing a new answer, never edited in place.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/**
 * A month of the child's attendance (GET_ATTENANCE_DETAILS): counts, the dates of each kind of
 * absence, and the month's confirmation state (data.status 0 not open, 1 awaiting, 2 confirmed).
 */
public class AttenanceRuleModel {
    /**
     * Response-level status. It is separate from data.status, which carries the month's
     * confirmation state described in the class comment.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * need_att and real_att hold the days expected and the days attended, as the server
         * reports them. No count here is derived from the date lists below.
         */
        private int need_att;
        private int real_att;
        private int personal;
        private int sick;
        private int absent;
        /**
         * All three date lists share the PersonalDatesBean type, so sick and absent days use the
         * same date-and-weekday shape as personal leave. Each list is null when its key is absent.
         */
        private List<PersonalDatesBean> personal_dates;
        private List<PersonalDatesBean> sick_dates;
        private List<PersonalDatesBean> absent_dates;
        /**
         * Confirmation state of this month. The verify fields that follow describe who confirmed
         * it and when.
         */
        private int status;
        private String verify_by;
        private String verified_time;
        private int verify_id;
        private int student_id;

        public int getNeed_att() {
            return need_att;
        }

        public int getReal_att() {
            return real_att;
        }

        public int getPersonal() {
            return personal;
        }

        public int getSick() {
            return sick;
        }

        public int getAbsent() {
            return absent;
        }

        public List<PersonalDatesBean> getPersonal_dates() {
            return personal_dates;
        }

        public List<PersonalDatesBean> getSick_dates() {
            return sick_dates;
        }

        public List<PersonalDatesBean> getAbsent_dates() {
            return absent_dates;
        }

        public int getStatus() {
            return status;
        }

        public String getVerify_by() {
            return verify_by;
        }

        public String getVerified_time() {
            return verified_time;
        }

        public int getVerify_id() {
            return verify_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        /** One day: "yyyy-MM-dd" and its weekday, 0 = Monday … 6 = Sunday. */
        public static class PersonalDatesBean {
            /**
             * Kept as the server's "yyyy-MM-dd" string. Because of that fixed width, comparing two
             * dates as strings orders them by date.
             */
            private String date;
            private int week;

            public String getDate() {
                return date;
            }

            public int getWeek() {
                return week;
            }
        }
    }
}
