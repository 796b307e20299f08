/*
 * Gson fills these classes by public field name. Array fields that have an initializer stay empty
 * rather than null when the JSON leaves them out, though an explicit JSON null still sets null.
 * Fields with no initializer, such as comments, praise_list and the results of the happening,
 * announcement and comm-book answers, stay null when absent. Moment2 has every field of Moment
 * plus album, answers, status, ownership and denial fields. AlbumInfo and TagsArray are the only
 * classes here that are Serializable.
 */
package com.zenvetia.diibear.http;

import com.zenvetia.diibear.model.CameryPhoto;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.PraiseListData;

import java.io.Serializable;

/** Gson beans of the server's answers; field names are the JSON names. */
public class NetworkBean {

    /** GET /api/student/{id}/moments_video_v2/ */
    public static class GetMomentRsp2 {
        public int status;
        /**
         * These flags are numbers here, while GlobalParams keeps booleans under the same names.
         */
        public int canReply;
        public int canShare;
        /**
         * The empty default lets a reply without photos be looped over without a null check.
         */
        public Moment2[] photos = new Moment2[0];
    }

    /** GET /api/student/{id}/moments_video_v2/ without the v2 filters (the moments feed's older call). */
    public static class GetMomentRsp {
        public int status;
        public int canReply;
        public int canShare;
        public Moment[] photos = new Moment[0];
    }

    /** A moment as the older call reads it. */
    public static class Moment {
        public String approved_date;
        public String back_date;
        public String avatar;
        public long batch_id;
        public int parents_type;
        public MomentPhoto[] uploaded_photos = new MomentPhoto[0];
        public int[] selected_photos = new int[0];
        public int validated_by_parent;
        public String batch_number;
        public String comments_and_observations;
        public String owner_name;
        public String publish_at;
        public int comments_count;
        public int praise_count;
        public int is_praised;
        public int version;
        public int additional_status;
        public long timestamp;
        public String publish_at_humanize_en;
        public String publish_at_humanize_zh;
        public TagsArray[] tags_array = new TagsArray[0];
        public ClassComments[] comments;
        public PraiseListData[] praise_list;
    }

    /** One photo batch (a moment). */
    public static class Moment2 {
        public AlbumInfo album_info;
        public CameryPhoto.PhotosBean.AnswersBean answers;
        public String approved_date;
        public String back_date;
        public String avatar;
        public long batch_id;
        public int parents_type;
        public int status;
        /**
         * my_create reads a JSON boolean, while is_praised and validated_by_parent read numbers; a
         * value of the wrong JSON type makes Gson throw and fails the whole parse.
         */
        public boolean my_create;
        public String deny_reason;
        public MomentPhoto[] uploaded_photos = new MomentPhoto[0];
        public int[] selected_photos = new int[0];
        public int validated_by_parent;
        public String batch_number;
        public String comments_and_observations;
        public String owner_nickname;
        public String owner_name;
        public String publish_at;
        public int comments_count;
        public int praise_count;
        public int is_praised;
        public int version;
        public int additional_status;
        public long timestamp;
        public String publish_at_humanize_en;
        public String publish_at_humanize_zh;
        public TagsArray[] tags_array = new TagsArray[0];
        public long owner_id;
        public ClassComments[] comments;
        public PraiseListData[] praise_list;
    }

    public static class AlbumInfo implements Serializable {
        public int id;
        public String name;
        public int count;
        public String cover;
    }

    public static class MomentPhoto {
        public int id;
        public String caption;
        public String comments;
        public String location;
        public String photo;
        public String thumb;
        public String photo_url;
        public String takendate;
        public String upload_date;
        /**
         * Both start as empty objects, so when the JSON leaves them out it is their name fields
         * that are null, not the objects.
         */
        public CenterTag center_tag = new CenterTag();
        public AssessmentSubject assessment_subject = new AssessmentSubject();

        public static class CenterTag {
            public String name_en;
            public String name_other;
        }

        public static class AssessmentSubject {
            public String name;
        }
    }

    /** GET /api/photo/{student}/student_photos/: one page of the child's photos, newest first. */
    public static class GetMomentSortedByDateRsp {
        public int status;
        public String next;
        public MomentPhoto[] results = new MomentPhoto[0];
    }

    public static class TagsArray implements Serializable {
        public String name_other;
    }

    /** POST /api/photobatch/{id}/praise/ */
    public static class PostToPraiseRsp {
        public int status;
        public int praise_count;
        public PraiseListData.Relationship relationship;

        public PraiseListData.Relationship getRelationship() {
            return relationship;
        }
    }

    public static class GetHappeningsRsp {
        public int status;
        /**
         * DAOManager.saveHappening loops over this array directly, so it must be non-null there.
         */
        public Happening[] results;
    }

    public static class Happening {
        /**
         * DAOManager keeps a happening under this id with kind "happening", storing only id, title
         * and send_date.
         */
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
        /**
         * Like the happening results, this is left null when the reply has no results, and
         * saveAnnouncement loops over it directly.
         */
        public Announcement[] results;
    }

    public static class Announcement {
        /**
         * DAOManager keeps an announcement under this id with kind "announcement", storing only
         * id, title and send_date.
         */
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

    /** GET /api/student/{id}/commbookv2/ */
    public static class GetCommBookRsp {
        public int status;
        /**
         * No initializer, so a reply without results leaves this null.
         */
        public CommBookMessage[] results;
    }

    /** One message-book message: content is the media URL. */
    public static class CommBookMessage {
        public long id;
        public String content;
        public String thumbnail_img;
        public String send_time;
        public boolean recall;
    }
}
