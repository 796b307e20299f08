/*
 * Holds one row of the school's news list or one moment for the confirmation screen, in a single
 * shape. Code fills it through setters, and each screen reads only the fields its kind uses. It is
 * Serializable, so it can be passed whole. AnnAttachment is both Parcelable and Serializable, so
 * attachments can travel either way.
 */
package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the school's news list (a happening or an announcement), or one moment handed to the
 * confirmation screen ("moment_data"; students holds the batch's photo ids).
 */
public class Common implements Serializable {
    /**
     * The row's id. For a moment, batch_id below holds the batch number used to confirm it.
     */
    private long id;
    private String type;
    private String title;
    private String content;
    private String text;
    /**
     * dateTime is display text, and timestamp is a number kept beside it so rows can be ordered
     * without parsing the text.
     */
    private String dateTime;
    private long timestamp;
    private String firstUrl;
    /**
     * All image URLs of the row. firstUrl holds the first one separately, so a list cell can show
     * it without touching the array.
     */
    private String[] imageUrls;
    private String pdf;
    private boolean need_signature;
    private String signature;
    private int announcement_type;
    private String submitBy;
    private String submitByUrl;
    private String h5_url;
    private String center_logo;
    private int kind;
    /**
     * Two separate read flags. setRead_ornot writes read_ornot, while isRead and setRead use read,
     * so setting one does not change the other.
     */
    private boolean read_ornot;
    private boolean read;
    /**
     * Attached files of an announcement. It is null unless setAttachments was called.
     */
    private ArrayList<AnnAttachment> attachments;
    /**
     * comAndObse and the humanize fields carry a moment's comments-and-observations text and its
     * ready-made times.
     */
    private String comAndObse;
    private String humanizeZh;
    private String humanizeEn;
    private String batch_number;
    /**
     * For a moment, this holds the batch's photo ids, as the class comment says, even though it is
     * named students.
     */
    private ArrayList<Integer> students;
    private int batch_id;
    private int validated_by_parent;
    /**
     * The moment's photos. Passing this object whole needs MomentPhotos to be serializable too.
     */
    private ArrayList<MomentPhotos> pList;
    private int parents_type;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getFirstUrl() { return firstUrl; }
    public void setFirstUrl(String firstUrl) { this.firstUrl = firstUrl; }
    public String[] getImageUrls() { return imageUrls; }
    public void setImageUrls(String[] imageUrls) { this.imageUrls = imageUrls; }
    public String getPdf() { return pdf; }
    public void setPdf(String pdf) { this.pdf = pdf; }
    public boolean isNeed_signature() { return need_signature; }
    public void setNeed_signature(boolean need_signature) { this.need_signature = need_signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public void setAnnouncement_type(int announcement_type) { this.announcement_type = announcement_type; }
    public String getSubmitBy() { return submitBy; }
    public void setSubmitBy(String submitBy) { this.submitBy = submitBy; }
    public String getSubmitByUrl() { return submitByUrl; }
    public void setSubmitByUrl(String submitByUrl) { this.submitByUrl = submitByUrl; }
    public String getH5_url() { return h5_url; }
    public void setH5_url(String h5_url) { this.h5_url = h5_url; }
    public String getCenter_logo() { return center_logo; }
    public void setCenter_logo(String center_logo) { this.center_logo = center_logo; }
    public void setKind(int kind) { this.kind = kind; }
    public void setRead_ornot(boolean read_ornot) { this.read_ornot = read_ornot; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public ArrayList<AnnAttachment> getAttachments() { return attachments; }
    public void setAttachments(ArrayList<AnnAttachment> attachments) { this.attachments = attachments; }
    public String getComAndObse() { return comAndObse; }
    public void setComAndObse(String comAndObse) { this.comAndObse = comAndObse; }
    public String getHumanizeZh() { return humanizeZh; }
    public void setHumanizeZh(String humanizeZh) { this.humanizeZh = humanizeZh; }
    public void setHumanizeEn(String humanizeEn) { this.humanizeEn = humanizeEn; }
    public void setBatch_number(String batch_number) { this.batch_number = batch_number; }
    public ArrayList<Integer> getStudents() { return students; }
    public void setStudents(ArrayList<Integer> students) { this.students = students; }
    public int getBatch_id() { return batch_id; }
    public void setBatch_id(int batch_id) { this.batch_id = batch_id; }
    public void setValidated_by_parent(int validated_by_parent) { this.validated_by_parent = validated_by_parent; }
    public ArrayList<MomentPhotos> getpList() { return pList; }
    public void setpList(ArrayList<MomentPhotos> pList) { this.pList = pList; }
    public void setParents_type(int parents_type) { this.parents_type = parents_type; }

    /** An announcement's attached file. */
    public static class AnnAttachment implements Parcelable, Serializable {
        private String name;
        private String url;

        /**
         * An empty attachment for code that fills it through setters.
         */
        public AnnAttachment() {
        }

        /**
         * Reads name then url, the same order writeToParcel writes them. Changing one order
         * without the other mixes the two fields up.
         */
        protected AnnAttachment(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        /**
         * Android rebuilds a parcelled AnnAttachment through this field. It must be public, static
         * and named CREATOR.
         */
        public static final Creator<AnnAttachment> CREATOR = new Creator<AnnAttachment>() {
            @Override
            public AnnAttachment createFromParcel(Parcel in) {
                return new AnnAttachment(in);
            }

            @Override
            public AnnAttachment[] newArray(int size) {
                return new AnnAttachment[size];
            }
        };
    }
}
