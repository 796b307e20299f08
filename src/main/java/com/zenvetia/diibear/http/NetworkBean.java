package com.zenvetia.diibear.http;

/**
 * Gson beans of the server's answers, read through their public fields.
 */
public class NetworkBean {

    public static class GetHappeningsRsp {
        public int status;
        public Happening[] results;
    }

    public static class Happening {
        public long id;
        public String pdf;
        public String send_date;
        public String published_by_nickname;
        public String published_by_name;
        public String published_by_url;
        public String title;
        public String[] images;
        public long timestamp;
        public boolean isread;
    }

    public static class GetAnnouncementRsp {
        public int status;
        public Announcement[] results;
    }

    public static class Announcement {
        public long id;
        public int type;
        public Pages[] pages;
        public AnnouncementAttachment[] attachments;
        public String pdf;
        public String content;
        public String send_date;
        public String published_by_url;
        public String title;
        public String published_by_nickname;
        public String published_by_name;
        public String h5_url;
        public String text;
        public String center_logo;
        public long timestamp;
        public boolean isread;
        public int kind;
        public boolean read_ornot;
    }

    public static class Pages {
        public String image_url;
    }

    public static class AnnouncementAttachment {
        public String name;
        public String url;
    }
}
