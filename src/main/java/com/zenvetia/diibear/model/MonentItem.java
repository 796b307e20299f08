package com.zenvetia.diibear.model;

import com.zenvetia.diibear.http.NetworkBean;

import java.io.Serializable;
import java.util.List;

/** One row of the moments timeline; handed to the detail screens as "INFANT_PHOTO". */
public class MonentItem implements Serializable {
    private int type;
    private String date;
    private String avator;
    private int parents_type;
    private String teachername;
    private List<MomentComment> cList;
    private List<MomentComment> commentList;
    private int commentsCount;
    private int praisesCount;
    private boolean praised;
    private String humanizeEn;
    private String humanizeZh;
    private int version;
    private String batch_number;
    private List<NetworkBean.TagsArray> tagsArrays;
    private String theme_name;
    private int additional_status;
    private List<PraiseListData> praiseLists;
    private List<ClassComments> classCommentsList = new java.util.ArrayList<>();
    private String comments_and_observations;
    private String owner_name;
    private long owner_id;
    private int status;
    private String deny_reason;
    private boolean my_create;
    private AlbumInfo album_info;
    private CameryPhoto.PhotosBean.AnswersBean answers;
    private String name_en;
    private String name_other;
    private long banchid;
    private List<MomentPhotos> monentPhotos;

    public void setType(int v) { this.type = v; }
    public String getDate() { return date; }
    public void setDate(String v) { this.date = v; }
    public String getAvator() { return avator; }
    public void setAvator(String v) { this.avator = v; }
    public void setParents_type(int v) { this.parents_type = v; }
    public String getTeachername() { return teachername; }
    public void setTeachername(String v) { this.teachername = v; }
    public void setcList(List<MomentComment> v) { this.cList = v; }
    public void setCommentList(List<MomentComment> v) { this.commentList = v; }
    public void setCommentsCount(int v) { this.commentsCount = v; }
    public void setPraisesCount(int v) { this.praisesCount = v; }
    public boolean isPraised() { return praised; }
    public void setPraised(boolean v) { this.praised = v; }
    public void setHumanizeEn(String v) { this.humanizeEn = v; }
    public void setHumanizeZh(String v) { this.humanizeZh = v; }
    public void setVersion(int v) { this.version = v; }
    public void setBatch_number(String v) { this.batch_number = v; }
    public List<NetworkBean.TagsArray> getTagsArrays() { return tagsArrays; }
    public void setTagsArrays(List<NetworkBean.TagsArray> v) { this.tagsArrays = v; }
    public String getTheme_name() { return theme_name; }
    public void setTheme_name(String v) { this.theme_name = v; }
    public int getAdditional_status() { return additional_status; }
    public void setAdditional_status(int v) { this.additional_status = v; }
    public List<PraiseListData> getPraiseLists() { return praiseLists; }
    public void setPraiseLists(List<PraiseListData> v) { this.praiseLists = v; }
    public List<ClassComments> getClassCommentsList() { return classCommentsList; }
    public void setClassCommentsList(List<ClassComments> v) { this.classCommentsList = v; }
    public String getComments_and_observations() { return comments_and_observations; }
    public void setComments_and_observations(String v) { this.comments_and_observations = v; }
    public String getOwner_name() { return owner_name; }
    public void setOwner_name(String v) { this.owner_name = v; }
    public long getOwner_id() { return owner_id; }
    public void setOwner_id(long v) { this.owner_id = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public void setDeny_reason(String v) { this.deny_reason = v; }
    public void setMy_create(boolean v) { this.my_create = v; }
    public AlbumInfo getAlbum_info() { return album_info; }
    public void setAlbum_info(AlbumInfo v) { this.album_info = v; }
    public CameryPhoto.PhotosBean.AnswersBean getAnswers() { return answers; }
    public void setAnswers(CameryPhoto.PhotosBean.AnswersBean v) { this.answers = v; }
    public void setName_en(String v) { this.name_en = v; }
    public void setName_other(String v) { this.name_other = v; }
    public long getBanchid() { return banchid; }
    public void setBanchid(long v) { this.banchid = v; }
    public List<MomentPhotos> getMonentPhotos() { return monentPhotos; }
    public void setMonentPhotos(List<MomentPhotos> v) { this.monentPhotos = v; }

    public static class AlbumInfo implements Serializable {
        private int id;
        private String name;
        private int count;
        private String cover;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public String getCover() { return cover; }
        public void setCover(String cover) { this.cover = cover; }
    }
}
