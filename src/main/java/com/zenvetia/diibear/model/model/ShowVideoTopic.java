package com.zenvetia.diibear.model.model;

/**
 * A topic a show video can be posted under (/api/courseact/app/video_topic_list/ "data" item).
 */
public class ShowVideoTopic {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
