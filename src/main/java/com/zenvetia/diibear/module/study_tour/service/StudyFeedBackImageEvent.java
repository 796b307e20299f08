package com.zenvetia.diibear.module.study_tour.service;

/** The outcome of one study-tour feedback file's upload: its name and storage key, and whether it went up. */
public class StudyFeedBackImageEvent {
    private final String uuid;
    private final String name;
    private final String key;
    private final boolean ok;

    public StudyFeedBackImageEvent(String uuid, String name, String key, boolean ok) {
        this.uuid = uuid;
        this.name = name;
        this.key = key;
        this.ok = ok;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isOk() {
        return ok;
    }
}
