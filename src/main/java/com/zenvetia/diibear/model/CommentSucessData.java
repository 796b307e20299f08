/*
 * Is the answer root of a posted comment. CommentBean holds the stored comment with the same field
 * names as ClassComments, so the client can add the new comment to its list without fetching it
 * again.
 */
package com.zenvetia.diibear.model;

/** Answer of POST /api/student/{id}/postcomment/: {"status":1,"comment":{...}}. */
public class CommentSucessData {

    /**
     * Maps the "comment" object of the answer. Every field is read-only, with keys matching the
     * Java names.
     */
    public static class CommentBean {
        private int id;
        private String avatar;
        private String batch_number;
        private long comment_by_id;
        private String comment_by_name;
        private String comment_date;
        private String comment_text;
        private String comment_from;
        private String humanize_en;
        private String humanize_zh;

        public int getId() { return id; }
        public String getAvatar() { return avatar; }
        public String getBatch_number() { return batch_number; }
        public long getComment_by_id() { return comment_by_id; }
        public String getComment_by_name() { return comment_by_name; }
        public String getComment_date() { return comment_date; }
        public String getComment_text() { return comment_text; }
        public String getComment_from() { return comment_from; }
        public String getHumanize_en() { return humanize_en; }
        public String getHumanize_zh() { return humanize_zh; }
    }
}
