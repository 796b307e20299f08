package com.zenvetia.diibear.model;

/**
 * A comment of the older moments list; the detail screens only pass it through. The moment comments screen hands
 * the comments back as these, so it carries a ClassComments' fields.
 */
public class MomentComment extends ClassComments {

    public long getById() {
        return getComment_by_id();
    }

    public long getCommentId() {
        return getId();
    }

    public static MomentComment of(ClassComments c) {
        MomentComment m = new MomentComment();
        m.setId(c.getId());
        m.setComment_by_id(c.getComment_by_id());
        m.setComment_by_name(c.getComment_by_name());
        m.setComment_text(c.getComment_text());
        m.setReply_to(c.getReply_to());
        m.setHumanize_zh(c.getHumanize_zh());
        m.setHumanize_en(c.getHumanize_en());
        return m;
    }
}
