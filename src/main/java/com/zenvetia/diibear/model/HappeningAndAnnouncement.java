/*
 * Mirrors one page of the happenings-and-announcements answer: a status code and a list of
 * entries, each entry with its publisher, dates, content, images and attachments. No class here
 * has setters or value-taking constructors, so every field is filled reflectively from the
 * response, and each field name, snake_case included, has to stay equal to its response key.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/**
 * The school's happenings and announcements for a child, one page (GET /api/happenings/{child}/announcements/).
 */
public class HappeningAndAnnouncement {
    private int status;
    /**
     * No default list is assigned, so this is null until the parser sets it, and a caller
     * iterating it needs to check for null first.
     */
    private List<ResultsBean> results;

    public int getStatus() { return status; }
    public List<ResultsBean> getResults() { return results; }

    public static class ResultsBean {
        private long id;
        private int type;
        private String pdf;
        private String send_date;
        private List<String> images;
        private boolean need_signature;
        private String signature;
        private String published_by_nickname;
        private String published_by_name;
        private String published_by_url;
        private long timestamp;
        private String title;
        private String content;
        /**
         * Public with no getter, unlike the private fields around them, so callers read these
         * three directly.
         */
        public String h5_url;
        public String text;
        public String center_logo;
        private int kind;
        private boolean read_ornot;
        private List<AttachmentsBean> attachments;
        /**
         * Kept apart from read_ornot; the class never reconciles the two flags, so each one
         * reports only what its own key carried.
         */
        private boolean isread;

        public long getId() { return id; }
        public int getType() { return type; }
        public String getPdf() { return pdf; }
        public String getSend_date() { return send_date; }
        public List<String> getImages() { return images; }
        public boolean isNeed_signature() { return need_signature; }
        public String getSignature() { return signature; }
        public String getPublished_by_nickname() { return published_by_nickname; }
        public String getPublished_by_name() { return published_by_name; }
        public String getPublished_by_url() { return published_by_url; }
        public long getTimestamp() { return timestamp; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public int getKind() { return kind; }
        public boolean getRead_ornot() { return read_ornot; }
        public List<AttachmentsBean> getAttachments() { return attachments; }
        public boolean isIsread() { return isread; }
    }

    /**
     * One attachment of an entry: a display name and the URL it is fetched from.
     */
    public static class AttachmentsBean {
        private String name;
        private String url;

        public String getName() { return name; }
        public String getUrl() { return url; }
    }
}
