/*
 * Is the response root, with its photos[] holding PhotosBean moments. Each moment holds uploaded
 * photos, and each photo may hold a centre tag.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/** The moments awaiting the guardian's confirmation, the response root being {"photos": [...]}. */
public class Collection {

    public static class PhotosBean {
        /**
         * publish_at is the raw time, and the two humanize fields are ready-made English and
         * Chinese texts for display.
         */
        private String publish_at;
        private String avatar;
        private String comments_and_observations;
        private String publish_at_humanize_zh;
        private String publish_at_humanize_en;
        private String batch_number;
        private String owner_name;
        private int batch_id;
        private long timestamp;
        /**
         * An int flag from the server showing whether the guardian has confirmed this moment. The
         * value is not checked here.
         */
        private int validated_by_parent;
        /**
         * Null when the moment has no uploaded_photos key, so check it before looping.
         */
        private List<UploadedPhotosBean> uploaded_photos;

        public String getPublish_at() { return publish_at; }
        public String getAvatar() { return avatar; }
        public String getComments_and_observations() { return comments_and_observations; }
        public String getPublish_at_humanize_zh() { return publish_at_humanize_zh; }
        public String getPublish_at_humanize_en() { return publish_at_humanize_en; }
        public String getBatch_number() { return batch_number; }
        public String getOwner_name() { return owner_name; }
        public int getBatch_id() { return batch_id; }
        public long getTimestamp() { return timestamp; }
        public int getValidated_by_parent() { return validated_by_parent; }
        public List<UploadedPhotosBean> getUploaded_photos() { return uploaded_photos; }

        public static class UploadedPhotosBean {
            private String caption;
            private String comments;
            private String location;
            private String photo;
            private String thumb;
            private int id;
            /**
             * Null when the photo has no centre tag. Only its name_other field is read.
             */
            private CenterTagBean center_tag;

            public String getCaption() { return caption; }
            public String getComments() { return comments; }
            public String getLocation() { return location; }
            public String getPhoto() { return photo; }
            public String getThumb() { return thumb; }
            public int getId() { return id; }
            public CenterTagBean getCenter_tag() { return center_tag; }

            public static class CenterTagBean {
                private String name_other;

                public String getName_other() { return name_other; }
            }
        }
    }
}
