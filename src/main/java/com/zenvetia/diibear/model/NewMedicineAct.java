/*
 * Holds the medication-records answer as read-only data; the outer class has no members of its
 * own, and each DataBean describes one dose with its time, teacher, note and images. No field has
 * a setter or a starting value, so each one keeps what the parser put there. A key missing from
 * the answer leaves a string or list null and a number 0.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/**
 * The medication records answer: its "data" array holds one DataBean per dose given.
 */
public class NewMedicineAct {

    /**
     * One dose record; its getters hand back the stored values unchanged.
     */
    public static class DataBean {
        private String record_time;
        private String administered_teacher_avatar;
        private String teacher_note;
        private String verified_medication_record;
        private String administered_teacher_nickname;
        private String administered_teacher;
        private int medication_request_id;
        /**
         * The photo batch is a long, matching the long id of PhotoBatch, so the two can be
         * compared without narrowing.
         */
        private long photobatch;
        /**
         * No empty list is given here, so this is null rather than empty when the answer lacks it;
         * callers must check it before iterating.
         */
        private List<RecordImageListBean> record_image_list;

        public String getRecord_time() {
            return record_time;
        }

        public String getAdministered_teacher_avatar() {
            return administered_teacher_avatar;
        }

        public String getTeacher_note() {
            return teacher_note;
        }

        public String getVerified_medication_record() {
            return verified_medication_record;
        }

        public String getAdministered_teacher_nickname() {
            return administered_teacher_nickname;
        }

        public String getAdministered_teacher() {
            return administered_teacher;
        }

        public int getMedication_request_id() {
            return medication_request_id;
        }

        public long getPhotobatch() {
            return photobatch;
        }

        public List<RecordImageListBean> getRecord_image_list() {
            return record_image_list;
        }

        /**
         * Each image carries two URL strings; nothing in this class chooses between them.
         */
        public static class RecordImageListBean {
            private String web_image_url;
            private String image_url;

            public String getWeb_image_url() {
                return web_image_url;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
