package com.zenvetia.diibear.model;

/**
 * One message of a group chat (GET /api/group_messages/): its content is the picture's or video's URL
 * for a media message. Two messages are equal when their ids are.
 */
public class GroupMessage {
    private long id;
    private String content;
    private String created_time;

    public long getId() { return id; }
    public String getContent() { return content; }
    public String getCreated_time() { return created_time; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupMessage && ((GroupMessage) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
