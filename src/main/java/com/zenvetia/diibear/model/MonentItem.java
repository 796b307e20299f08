/*
 * Holds one row of the moments timeline as a mutable, Serializable bean, with type telling which
 * group of fields the row uses: moment fields, medication and observation fields, activity fields,
 * bracelet fields or teaching-guide fields. Fields outside the row's group are left at their
 * defaults, so readers choose what to show by type first. Because the row is Serializable, writing
 * it walks every object stored in it, the lists and their elements included, and each must be
 * serializable at runtime or the write fails with NotSerializableException.
 */
package com.zenvetia.diibear.model;

import com.zenvetia.diibear.http.NetworkBean;

import java.io.Serializable;
import java.util.List;

/** One row of the moments timeline (a moment, or a medication, observation, activity, bracelet or teaching-guide record); handed to the detail screens as "INFANT_PHOTO". */
public class MonentItem implements Serializable {
    /**
     * Chooses which field group below applies; a reader switches on it before touching that
     * group's fields, since the other groups stay at their defaults.
     */
    private int type;
    private String date;
    private String avator;
    private int parents_type;
    private String teachername;
    /**
     * Two separate comment lists: setcList and setCommentList write different fields, and only
     * commentList has a getter here.
     */
    private List<MomentComment> cList;
    private List<MomentComment> commentList;
    /**
     * Kept apart from the comment lists, so it can differ from their sizes; whoever changes a list
     * sets the count too.
     */
    private int commentsCount;
    private int praisesCount;
    /**
     * Stored separately from praisesCount and praiseLists; setting it here changes neither.
     */
    private boolean praised;
    private String humanizeEn;
    private String humanizeZh;
    private int version;
    private String batch_number;
    /**
     * Uses the network bean's tag type, so its elements must be serializable for the row to be
     * written.
     */
    private List<NetworkBean.TagsArray> tagsArrays;
    private String theme_name;
    private int additional_status;
    /**
     * Starts null, unlike classCommentsList below.
     */
    private List<PraiseListData> praiseLists;
    /**
     * Starts empty, so getClassCommentsList returns an empty list rather than null until a setter
     * replaces it; a set with null still stores null.
     */
    private List<ClassComments> classCommentsList = new java.util.ArrayList<>();
    private String comments_and_observations;
    private String owner_name;
    /**
     * A long, matching Moments.owner_id, so it is copied across unchanged.
     */
    private long owner_id;
    private int status;
    private String deny_reason;
    private boolean my_create;
    /**
     * Uses the nested AlbumInfo below, not the network album bean that Moments holds, so the two
     * are copied field by field.
     */
    private AlbumInfo album_info;
    /**
     * The same nested CameryPhoto type Moments holds, so the object passes across unchanged, and
     * it must be serializable for this row to serialize.
     */
    private CameryPhoto.PhotosBean.AnswersBean answers;
    private String name_en;
    private String name_other;
    private long banchid;
    /**
     * Typed as List, so the concrete list put here must be serializable as well as its
     * MomentPhotos, which are.
     */
    private List<MomentPhotos> monentPhotos;

    // medication (101) and observation (101, observationType 1012) rows
    private String administered_teacher_avatar;
    private String record_time;
    private String teacher_note;
    private String verified_medication_record;
    private String administered_teacher;
    /**
     * An int id, unlike the long ids used for activity rows and for owner_id.
     */
    private int medication_request_id;
    /**
     * Tells apart rows that share the same type value; the group comment above gives the code that
     * marks an observation.
     */
    private int observationType;
    private String comments;
    private List<String> demonstrations;
    // activity rows (0 food, 1 nap, 2 potty, ...)
    private int can_update;
    private long activityid;
    /**
     * Numeric amount code; amountTypeDisplay holds the text shown for it, and the two are set
     * separately, so changing one does not update the other.
     */
    private int amountType;
    /**
     * Pairs with mealTypeDisplay as a numeric code and its display text, set separately.
     */
    private int mealType;
    /**
     * A String, while foodAmount is an int, so the two amounts are set and read through different
     * types.
     */
    private String bottleAmount;
    private String mealTypeDisplay;
    private String amountTypeDisplay;
    private int foodAmount;
    private List<String> mealItemList;
    private String endTime;
    private String tag;
    /**
     * Pairs with pottyTypeDisplay the same way amountType pairs with its display text.
     */
    private int pottyType;
    /**
     * A list of Integer codes; Integer is serializable, and the concrete list object must be too.
     */
    private List<Integer> pottyStubList;
    private String pottyDisplay;
    private String pottyTypeDisplay;
    private String nots;
    /**
     * The children an activity record covers, one StudentInfo each, which is why StudentInfo is
     * Serializable.
     */
    private List<StudentInfo> studentInfo;
    // bracelet rows (6)
    private int max_heart_rate;
    /**
     * Heart rates are ints, each paired with a separate time string below, e.g. max_heart_rate
     * with max_heart_rate_time.
     */
    private int min_heart_rate;
    private int current_heart_rate;
    /**
     * Times are kept as the strings received; nothing here parses or compares them.
     */
    private String max_heart_rate_time;
    private String min_heart_rate_time;
    private String current_heart_rate_time;
    private String sleep_time;
    /**
     * Step count as an int; sleep_time beside it is kept as a String.
     */
    private int step_number;
    private String create_time;
    // teaching-guide rows (7)
    private String instruct_name;
    private String direct_purpose;
    private String error_control;
    private String vice_name;
    private String cover;
    private String language;
    private String point_of_consciousness;
    private String indirect_purpose;
    /**
     * An int like DateBean's id, so a guide's id is copied over without conversion.
     */
    private int instruct_id;
    private String pre_works;
    private String practices;
    private String games;
    private String teaching_aids;
    /**
     * Holds the guide's illustration groups whole, which is why IllustrationsBean and its photo
     * class must stay Serializable.
     */
    private List<InstructionAct.DateBean.IllustrationsBean> illustrations;
    /**
     * A flat list of strings kept next to the groups; nothing here derives it from illustrations,
     * so whoever sets one sets the other.
     */
    private List<String> illustrationsPhotos;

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

    public int getType() { return type; }
    public int getParents_type() { return parents_type; }
    public List<MomentComment> getCommentList() { return commentList; }
    public String getHumanizeEn() { return humanizeEn; }
    public String getHumanizeZh() { return humanizeZh; }
    public int getVersion() { return version; }
    public String getBatch_number() { return batch_number; }
    public boolean isMy_create() { return my_create; }
    public String getName_other() { return name_other; }

    public String getAdministered_teacher_avatar() { return administered_teacher_avatar; }
    public void setAdministered_teacher_avatar(String v) { this.administered_teacher_avatar = v; }
    public void setRecord_time(String v) { this.record_time = v; }
    public String getTeacher_note() { return teacher_note; }
    public void setTeacher_note(String v) { this.teacher_note = v; }
    public String getVerified_medication_record() { return verified_medication_record; }
    public void setVerified_medication_record(String v) { this.verified_medication_record = v; }
    public String getAdministered_teacher() { return administered_teacher; }
    public void setAdministered_teacher(String v) { this.administered_teacher = v; }
    public int getMedication_request_id() { return medication_request_id; }
    public void setMedication_request_id(int v) { this.medication_request_id = v; }
    public int getObservationType() { return observationType; }
    public void setObservationType(int v) { this.observationType = v; }
    public String getComments() { return comments; }
    public void setComments(String v) { this.comments = v; }
    public List<String> getDemonstrations() { return demonstrations; }
    public void setDemonstrations(List<String> v) { this.demonstrations = v; }

    public void setCan_update(int v) { this.can_update = v; }
    public long getActivityid() { return activityid; }
    public void setActivityid(long v) { this.activityid = v; }
    public int getAmountType() { return amountType; }
    public void setAmountType(int v) { this.amountType = v; }
    public void setMealType(int v) { this.mealType = v; }
    public String getBottleAmount() { return bottleAmount; }
    public void setBottleAmount(String v) { this.bottleAmount = v; }
    public void setMealTypeDisplay(String v) { this.mealTypeDisplay = v; }
    public void setAmountTypeDisplay(String v) { this.amountTypeDisplay = v; }
    public int getFoodAmount() { return foodAmount; }
    public void setFoodAmount(int v) { this.foodAmount = v; }
    public void setMealItemList(List<String> v) { this.mealItemList = v; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String v) { this.endTime = v; }
    public void setTag(String v) { this.tag = v; }
    public int getPottyType() { return pottyType; }
    public void setPottyType(int v) { this.pottyType = v; }
    public List<Integer> getPottyStubList() { return pottyStubList; }
    public void setPottyStubList(List<Integer> v) { this.pottyStubList = v; }
    public String getPottyDisplay() { return pottyDisplay; }
    public void setPottyDisplay(String v) { this.pottyDisplay = v; }
    public String getPottyTypeDisplay() { return pottyTypeDisplay; }
    public void setPottyTypeDisplay(String v) { this.pottyTypeDisplay = v; }
    public String getNots() { return nots; }
    public void setNots(String v) { this.nots = v; }
    public void setStudentInfo(List<StudentInfo> v) { this.studentInfo = v; }

    public int getMax_heart_rate() { return max_heart_rate; }
    public void setMax_heart_rate(int v) { this.max_heart_rate = v; }
    public int getMin_heart_rate() { return min_heart_rate; }
    public void setMin_heart_rate(int v) { this.min_heart_rate = v; }
    public int getCurrent_heart_rate() { return current_heart_rate; }
    public void setCurrent_heart_rate(int v) { this.current_heart_rate = v; }
    public void setMax_heart_rate_time(String v) { this.max_heart_rate_time = v; }
    public void setMin_heart_rate_time(String v) { this.min_heart_rate_time = v; }
    public void setCurrent_heart_rate_time(String v) { this.current_heart_rate_time = v; }
    public String getSleep_time() { return sleep_time; }
    public void setSleep_time(String v) { this.sleep_time = v; }
    public int getStep_number() { return step_number; }
    public void setStep_number(int v) { this.step_number = v; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String v) { this.create_time = v; }

    public String getInstruct_name() { return instruct_name; }
    public void setInstruct_name(String v) { this.instruct_name = v; }
    public String getDirect_purpose() { return direct_purpose; }
    public void setDirect_purpose(String v) { this.direct_purpose = v; }
    public String getError_control() { return error_control; }
    public void setError_control(String v) { this.error_control = v; }
    public String getVice_name() { return vice_name; }
    public void setVice_name(String v) { this.vice_name = v; }
    public String getCover() { return cover; }
    public void setCover(String v) { this.cover = v; }
    public void setLanguage(String v) { this.language = v; }
    public String getPoint_of_consciousness() { return point_of_consciousness; }
    public void setPoint_of_consciousness(String v) { this.point_of_consciousness = v; }
    public String getIndirect_purpose() { return indirect_purpose; }
    public void setIndirect_purpose(String v) { this.indirect_purpose = v; }
    public void setInstruct_id(int v) { this.instruct_id = v; }
    public void setPre_works(String v) { this.pre_works = v; }
    public void setPractices(String v) { this.practices = v; }
    public void setGames(String v) { this.games = v; }
    public void setTeaching_aids(String v) { this.teaching_aids = v; }
    public List<InstructionAct.DateBean.IllustrationsBean> getIllustrations() { return illustrations; }
    public void setIllustrations(List<InstructionAct.DateBean.IllustrationsBean> v) { this.illustrations = v; }
    public List<String> getIllustrationsPhotos() { return illustrationsPhotos; }
    public void setIllustrationsPhotos(List<String> v) { this.illustrationsPhotos = v; }

    /** A child an activity record is about. */
    public static class StudentInfo implements Serializable {
        private String avatar_url;
        /**
         * A long id, while AlbumInfo below uses an int id.
         */
        private long id;

        public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
        public void setId(long id) { this.id = id; }
    }

    /**
     * Album summary carried by a moment row with id, name, count and cover; it has to be
     * Serializable because the row holding it is.
     */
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
