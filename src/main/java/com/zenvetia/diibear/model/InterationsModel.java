package com.zenvetia.diibear.model;

/** One interaction on the guardian's moments (a like when kind is 1, else a comment), from data[] and data.results[]. */
public class InterationsModel {
    private int kind;
    private String comment_to;
    private String comment;
    private String avatar;
    private String created_time;
    private String operator;
    private String photo;
    /** An int: the detail screen reads "batch_id" with getIntExtra. */
    private int photo_batch;

    public int getKind() { return kind; }
    public String getComment_to() { return comment_to; }
    public String getComment() { return comment; }
    public String getAvatar() { return avatar; }
    public String getCreated_time() { return created_time; }
    public String getOperator() { return operator; }
    public String getPhoto() { return photo; }
    public int getPhoto_batch() { return photo_batch; }
}
