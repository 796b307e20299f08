package com.zenvetia.diibear.model.model;

import java.util.List;

/** The "data" of one booking event's month: its days with time slots, and the child's booking. */
public class CalendarAppointmentDetailBean {
    private String sign_time;
    private List<SlotsBean> slots;

    public String getSign_time() {
        return sign_time;
    }

    public List<SlotsBean> getSlots() {
        return slots;
    }

    /** One day ("yyyy-MM-dd"); status 2 when a slot can still be booked. */
    public static class SlotsBean {
        private String date;
        private int status;
        private List<TimeListBean> time_list;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public List<TimeListBean> getTime_list() {
            return time_list;
        }

        /** One time slot; fully_booked and signed are 1 when true. */
        public static class TimeListBean {
            private int id;
            private String time_range_str;
            private int fully_booked;
            private int signed;

            public int getId() {
                return id;
            }

            public String getTime_range_str() {
                return time_range_str;
            }

            public int getFully_booked() {
                return fully_booked;
            }

            public int getSigned() {
                return signed;
            }
        }
    }
}
