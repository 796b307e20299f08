package com.zenvetia.diibear.model;

import java.util.List;

/**
 * The moments awaiting the parent's confirmation: the answer's "photos" array, one PhotosBean per batch.
 */
public class Collection {

    public static class PhotosBean {
        private String publish_at;
        private String avatar;
        private int batch_id;
        private long timestamp;
        private String comments_and_observations;
        private String publish_at_humanize_zh;
        private String publish_at_humanize_en;
        private String batch_number;
        private int validated_by_parent;
        private String owner_name;
        private List<UploadedPhotosBean> uploaded_photos;

        public String getPublish_at() {
            return publish_at;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBatch_id() {
            return batch_id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getComments_and_observations() {
            return comments_and_observations;
        }

        public String getPublish_at_humanize_zh() {
            return publish_at_humanize_zh;
        }

        public String getPublish_at_humanize_en() {
            return publish_at_humanize_en;
        }

        public String getBatch_number() {
            return batch_number;
        }

        public int getValidated_by_parent() {
            return validated_by_parent;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public List<UploadedPhotosBean> getUploaded_photos() {
            return uploaded_photos;
        }

        public static class UploadedPhotosBean {
            private int id;
            private String caption;
            private String comments;
            private String location;
            private String localion;
            private String photo;
            private String thumb;
            private CenterTagBean center_tag;

            public int getId() {
                return id;
            }

            public String getCaption() {
                return caption;
            }

            public String getComments() {
                return comments;
            }

            public String getLocation() {
                return location;
            }

            public String getLocalion() {
                return localion;
            }

            public String getPhoto() {
                return photo;
            }

            public String getThumb() {
                return thumb;
            }

            public CenterTagBean getCenter_tag() {
                return center_tag;
            }

            public static class CenterTagBean {
                private String name_other;

                public String getName_other() {
                    return name_other;
                }
            }
        }
    }
}
