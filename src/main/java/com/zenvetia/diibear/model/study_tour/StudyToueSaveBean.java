package com.zenvetia.diibear.model.study_tour;

/** The answer to a parent's feedback (STUDY_TOUR_SEND): status 1 when saved, with the points it earned. */
public class StudyToueSaveBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int point;
        private String gift_name;

        public int getPoint() {
            return point;
        }

        public String getGift_name() {
            return gift_name;
        }
    }
}
