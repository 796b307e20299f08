/*
 * Holds the state of one upload record (file location, progress, pause, complete and failed flags,
 * descriptive text, and grouping ids) and lets Android pass it between components as a Parcel. The
 * getters and setters only read and write fields, with no checks. writeToParcel flattens every
 * field in one fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the hook the platform calls to rebuild instances. Any field added to the class
 * needs a matching write and read at the same position in both methods.
 */
package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordUploadPhoto implements Parcelable {
    private int id;
    private String photoUri;
    private String photoName;
    private int progress;
    private long startAt;
    private boolean isComplete;

    private boolean isEdited;

    private String uploadedDate;

    private boolean isPaused;

    private String uuid;

    private boolean isLoadingList;

    /**
     * Boxed so it can be null; it is parceled with writeValue and readValue rather than writeLong,
     * so that null survives the round trip.
     */
    private Long photoId;

    /**
     * Starts at -1 for objects built with the no-arg constructor; the Parcel constructor replaces
     * it with whatever value was written, so -1 comes back only if it was still set when parceled.
     */
    private long batchId = -1;

    private String desc;

    private String title;

    private String location;

    private String takenDate;

    private String firstFrameUri;

    private boolean isFailed;

    private long fileSize;

    private int albumId;

    private int calssId;
    private boolean isneedUpload;

    public int getCalssId() {
        return calssId;
    }

    public void setCalssId(int calssId) {
        this.calssId = calssId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Leaves every field at its Java default (0, false or null) except batchId, which keeps its -1
     * initializer.
     */
    public RecordUploadPhoto() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public boolean isLoadingList() {
        return isLoadingList;
    }

    public void setLoadingList(boolean loadingList) {
        isLoadingList = loadingList;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFirstFrameUri() {
        return firstFrameUri;
    }

    public void setFirstFrameUri(String firstFrameUri) {
        this.firstFrameUri = firstFrameUri;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isIsneedUpload() {
        return isneedUpload;
    }

    public void setIsneedUpload(boolean isneedUpload) {
        this.isneedUpload = isneedUpload;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

    public int getCenter_tag_id() {
        return center_tag_id;
    }

    public void setCenter_tag_id(int center_tag_id) {
        this.center_tag_id = center_tag_id;
    }

    public int getAssessment_subject_id() {
        return assessment_subject_id;
    }

    public void setAssessment_subject_id(int assessment_subject_id) {
        this.assessment_subject_id = assessment_subject_id;
    }

    public long getStudents() {
        return students;
    }

    public void setStudents(long students) {
        this.students = students;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    /**
     * Declared after the accessors but written first by writeToParcel and read first by the Parcel
     * constructor; the parcel layout depends only on the order of the write and read calls, not on
     * where fields are declared.
     */
    private long students;
    private int center_tag_id;// 标记类型
    private int assessment_subject_id;
    private String batch_number;
    private String upload_type;

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this sequence field for field, and a Parcel stores no
        // field names. Swapping, inserting or dropping one write without the matching read
        // therefore shifts every later value: moving writeInt(id) ahead of writeLong(students)
        // would make the reader load id's bytes into students and misalign everything after it.
        dest.writeLong(this.students);
        dest.writeInt(this.center_tag_id);
        dest.writeInt(this.assessment_subject_id);
        dest.writeString(this.batch_number);
        dest.writeString(this.upload_type);
        dest.writeInt(this.id);
        dest.writeString(this.photoUri);
        dest.writeString(this.photoName);
        dest.writeInt(this.progress);
        dest.writeLong(this.startAt);
        // Each boolean goes out as a single byte, 1 for true and 0 for false; the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeString(this.uploadedDate);
        dest.writeByte(this.isPaused ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeByte(this.isLoadingList ? (byte) 1 : (byte) 0);
        // writeValue records a type marker ahead of the value, so a null photoId is written as
        // null; writeLong would instead throw a NullPointerException while unboxing it.
        dest.writeValue(this.photoId);
        dest.writeLong(this.batchId);
        dest.writeString(this.desc);
        dest.writeString(this.title);
        dest.writeString(this.location);
        dest.writeString(this.takenDate);
        dest.writeString(this.firstFrameUri);
        dest.writeByte(this.isFailed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fileSize);
        dest.writeByte(this.isneedUpload ? (byte) 1 : (byte) 0);
        dest.writeInt(this.albumId);
        dest.writeInt(this.calssId);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them; it is
     * protected, so callers normally go through CREATOR.
     */
    protected RecordUploadPhoto(Parcel in) {
        this.students = in.readLong();
        this.center_tag_id = in.readInt();
        this.assessment_subject_id = in.readInt();
        this.batch_number = in.readString();
        this.upload_type = in.readString();
        this.id = in.readInt();
        this.photoUri = in.readString();
        this.photoName = in.readString();
        this.progress = in.readInt();
        this.startAt = in.readLong();
        this.isComplete = in.readByte() != 0;
        this.isEdited = in.readByte() != 0;
        this.uploadedDate = in.readString();
        this.isPaused = in.readByte() != 0;
        this.uuid = in.readString();
        this.isLoadingList = in.readByte() != 0;
        // readValue returns the boxed Long, or null if null was written; the class loader passed
        // in is used to resolve the stored value's type.
        this.photoId = (Long) in.readValue(Long.class.getClassLoader());
        this.batchId = in.readLong();
        this.desc = in.readString();
        this.title = in.readString();
        this.location = in.readString();
        this.takenDate = in.readString();
        this.firstFrameUri = in.readString();
        this.isFailed = in.readByte() != 0;
        this.fileSize = in.readLong();
        this.isneedUpload = in.readByte() != 0;
        this.albumId = in.readInt();
        this.calssId = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Creator<RecordUploadPhoto> CREATOR = new Creator<RecordUploadPhoto>() {
        @Override
        public RecordUploadPhoto createFromParcel(Parcel source) {
            return new RecordUploadPhoto(source);
        }

        @Override
        public RecordUploadPhoto[] newArray(int size) {
            return new RecordUploadPhoto[size];
        }
    };
}
