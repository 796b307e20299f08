/*
 * Holds the bracelet history answer, one DateBean per day. Each day gives max, min and current
 * heart rates with their times, the sleep time, the step count and the creation time.
 */
package com.zenvetia.diibear.model;

/**
 * The bracelet history answer: its "date" array holds one DateBean per day.
 */
public class HandActivityRsp {

    public static class DateBean {
        /**
         * Heart rates are ints paired with time strings. A missing rate reads as 0, which code
         * can't tell apart from a real zero.
         */
        private int max_heart_rate;
        private int min_heart_rate;
        private int current_heart_rate;
        private String max_heart_rate_time;
        private String min_heart_rate_time;
        private String current_heart_rate_time;
        /**
         * Sleep time is kept as server text and is not converted to a duration here.
         */
        private String sleep_time;
        /**
         * Steps counted for the day.
         */
        private int step_number;
        /**
         * When the day's record was made, as server text. It can be used to label the day.
         */
        private String create_time;

        public int getMax_heart_rate() {
            return max_heart_rate;
        }

        public int getMin_heart_rate() {
            return min_heart_rate;
        }

        public int getCurrent_heart_rate() {
            return current_heart_rate;
        }

        public String getMax_heart_rate_time() {
            return max_heart_rate_time;
        }

        public String getMin_heart_rate_time() {
            return min_heart_rate_time;
        }

        public String getCurrent_heart_rate_time() {
            return current_heart_rate_time;
        }

        public String getSleep_time() {
            return sleep_time;
        }

        public int getStep_number() {
            return step_number;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
