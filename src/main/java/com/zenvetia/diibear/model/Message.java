/*
 * Turns a message-book response entry into a small value with id, content URL, thumbnail, send
 * time and recall flag that outside code can only read. Identity rests on the id alone, so
 * collections treat two copies of one message as the same even when their other fields differ.
 */
package com.zenvetia.diibear.model;

import com.zenvetia.diibear.http.NetworkBean;

/**
 * One message of a child's message book. Two messages are equal when their ids are.
 */
public class Message {
    private long msgId;
    private String url;
    private String thumbnail_img;
    private String sendTime;
    private boolean recall;

    /**
     * The response's content field becomes the url here; the other fields are copied one to one.
     */
    public static Message rspToBean(NetworkBean.CommBookMessage rsp) {
        Message m = new Message();
        m.msgId = rsp.id;
        m.url = rsp.content;
        m.thumbnail_img = rsp.thumbnail_img;
        m.sendTime = rsp.send_time;
        m.recall = rsp.recall;
        return m;
    }

    public long getMsgId() { return msgId; }
    public String getUrl() { return url; }
    public String getThumbnail_img() { return thumbnail_img; }
    public String getSendTime() { return sendTime; }
    public boolean isRecall() { return recall; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && ((Message) o).msgId == msgId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: two Messages with msgId 42 hash alike whatever their other
        // fields hold.
        return Long.hashCode(msgId);
    }
}
