/*
 * Holds one comment of a moment: the writer's id, name and avatar, the text, and humanized times
 * in English and Chinese. Its fields match CommentSucessData.CommentBean name for name, so a
 * freshly posted comment can be copied in through the setters.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;

/** One comment of a moment (JSON comments[]); reply_to is set locally. */
public class ClassComments implements Serializable {
    /**
     * The comment id is an int, while comment_by_id below is a long, so the two must not be
     * swapped when copying.
     */
    private int id;
    private String avatar;
    private String batch_number;
    private long comment_by_id;
    private String comment_by_name;
    private String comment_date;
    private String comment_text;
    private String comment_from;
    /**
     * humanize_en and humanize_zh hold ready-made relative times in English and Chinese. The
     * screen picks one and does no formatting here.
     */
    private String humanize_en;
    private String humanize_zh;
    /**
     * Not part of the comments[] JSON. It stays null for a parsed comment until code sets it.
     */
    private String reply_to;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setBatch_number(String batch_number) { this.batch_number = batch_number; }
    public long getComment_by_id() { return comment_by_id; }
    public void setComment_by_id(long comment_by_id) { this.comment_by_id = comment_by_id; }
    public String getComment_by_name() { return comment_by_name; }
    public void setComment_by_name(String comment_by_name) { this.comment_by_name = comment_by_name; }
    public void setComment_date(String comment_date) { this.comment_date = comment_date; }
    public String getComment_text() { return comment_text; }
    public void setComment_text(String comment_text) { this.comment_text = comment_text; }
    public void setComment_from(String comment_from) { this.comment_from = comment_from; }
    public String getHumanize_en() { return humanize_en; }
    public void setHumanize_en(String humanize_en) { this.humanize_en = humanize_en; }
    public String getHumanize_zh() { return humanize_zh; }
    public void setHumanize_zh(String humanize_zh) { this.humanize_zh = humanize_zh; }
    public String getReply_to() { return reply_to; }
    public void setReply_to(String reply_to) { this.reply_to = reply_to; }
}
