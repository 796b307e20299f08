/*
 * Holds one moment as read from the server, between the network bean and the timeline row, as a
 * mutable bean of setters and getters with no logic of its own. It keeps the moment's album,
 * answers, dates, owner, review status and deny reason, theme, tags, photos, counts, praise state
 * and comment lists. Some values exist twice under two names, such as batchId and batch_id, and
 * the two copies are separate fields that nothing here keeps in step.
 */
package com.zenvetia.diibear.model;

import com.zenvetia.diibear.http.NetworkBean;

import java.util.ArrayList;
import java.util.List;

/** A moment as read from the server (a plain holder between NetworkBean.Moment2 and MonentItem). */
public class Moments {
    /**
     * The network bean's album type, not MonentItem.AlbumInfo, so moving it onto a timeline row
     * needs a field-by-field copy.
     */
    private NetworkBean.AlbumInfo albumInfo;
    /**
     * The same nested CameryPhoto type MonentItem stores, so the object can be passed across
     * unchanged.
     */
    private CameryPhoto.PhotosBean.AnswersBean answers;
    private String approved_date;
    private String avatar;
    private String back_date;
    /**
     * getBatchId reads only this field; setBatch_id writes batch_id instead and leaves this one
     * unchanged.
     */
    private long batchId;
    private long batch_id;
    private int parents_type;
    private int status;
    private boolean my_create;
    private String deny_reason;
    private String theme_name;
    private ArrayList<Integer> students;
    private int validated_by_parent;
    private String batch_number;
    /**
     * Declared as ArrayList rather than List, so a caller of setpList has to hand over an
     * ArrayList.
     */
    private ArrayList<MomentPhotos> pList;
    /**
     * Separate from comments_and_observations; setting one leaves the other as it was.
     */
    private String comAndObse;
    private String ownerName;
    private String publishAt;
    /**
     * Counts are stored on their own and not computed from classCommentsList or praiseLists, so a
     * caller that changes a list updates the matching count itself.
     */
    private int commentsCount;
    private long timestamp;
    private boolean praised;
    private int praisesCount;
    private String humanizeEn;
    private String humanizeZh;
    private int version;
    /**
     * Uses the network bean's tag type, the same one MonentItem holds, so tags can be handed over
     * without conversion.
     */
    private List<NetworkBean.TagsArray> tagsArrays;
    private int additional_status;
    private String comments_and_observations;
    private long owner_id;
    /**
     * Starts as an empty list, so a getter call before any set returns an empty list rather than
     * null; setClassCommentsList can still store null here.
     */
    private List<ClassComments> classCommentsList = new java.util.ArrayList<>();
    /**
     * Unlike classCommentsList, this starts null until setPraiseLists is called.
     */
    private List<PraiseListData> praiseLists;
    private List<MomentComment> cList;

    public NetworkBean.AlbumInfo getAlbumInfo() { return albumInfo; }
    public void setAlbumInfo(NetworkBean.AlbumInfo v) { this.albumInfo = v; }
    public CameryPhoto.PhotosBean.AnswersBean getAnswers() { return answers; }
    public void setAnswers(CameryPhoto.PhotosBean.AnswersBean v) { this.answers = v; }
    public void setApproved_date(String v) { this.approved_date = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { this.avatar = v; }
    public void setBack_date(String v) { this.back_date = v; }
    public long getBatchId() { return batchId; }
    public void setBatchId(long v) { this.batchId = v; }
    public void setBatch_id(long v) { this.batch_id = v; }
    public int getParents_type() { return parents_type; }
    public void setParents_type(int v) { this.parents_type = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public boolean isMy_create() { return my_create; }
    public void setMy_create(boolean v) { this.my_create = v; }
    public String getDeny_reason() { return deny_reason; }
    public void setDeny_reason(String v) { this.deny_reason = v; }
    public String getTheme_name() { return theme_name; }
    public void setTheme_name(String v) { this.theme_name = v; }
    public void setStudents(ArrayList<Integer> v) { this.students = v; }
    public int getValidated_by_parent() { return validated_by_parent; }
    public void setValidated_by_parent(int v) { this.validated_by_parent = v; }
    public String getBatch_number() { return batch_number; }
    public void setBatch_number(String v) { this.batch_number = v; }
    public ArrayList<MomentPhotos> getpList() { return pList; }
    public void setpList(ArrayList<MomentPhotos> v) { this.pList = v; }
    public void setComAndObse(String v) { this.comAndObse = v; }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String v) { this.ownerName = v; }
    public String getPublishAt() { return publishAt; }
    public void setPublishAt(String v) { this.publishAt = v; }
    public int getCommentsCount() { return commentsCount; }
    public void setCommentsCount(int v) { this.commentsCount = v; }
    public void setTimestamp(long v) { this.timestamp = v; }
    public boolean isPraised() { return praised; }
    public void setPraised(boolean v) { this.praised = v; }
    public int getPraisesCount() { return praisesCount; }
    public void setPraisesCount(int v) { this.praisesCount = v; }
    public String getHumanizeEn() { return humanizeEn; }
    public void setHumanizeEn(String v) { this.humanizeEn = v; }
    public String getHumanizeZh() { return humanizeZh; }
    public void setHumanizeZh(String v) { this.humanizeZh = v; }
    public int getVersion() { return version; }
    public void setVersion(int v) { this.version = v; }
    public List<NetworkBean.TagsArray> getTagsArrays() { return tagsArrays; }
    public void setTagsArrays(List<NetworkBean.TagsArray> v) { this.tagsArrays = v; }
    public int getAdditional_status() { return additional_status; }
    public void setAdditional_status(int v) { this.additional_status = v; }
    public String getComments_and_observations() { return comments_and_observations; }
    public void setComments_and_observations(String v) { this.comments_and_observations = v; }
    public long getOwner_id() { return owner_id; }
    public void setOwner_id(long v) { this.owner_id = v; }
    public List<ClassComments> getClassCommentsList() { return classCommentsList; }
    public void setClassCommentsList(List<ClassComments> v) { this.classCommentsList = v; }
    public List<PraiseListData> getPraiseLists() { return praiseLists; }
    public void setPraiseLists(List<PraiseListData> v) { this.praiseLists = v; }
    public List<MomentComment> getcList() { return cList; }
}
