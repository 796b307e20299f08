/*
 * Holds one child of the guardian with an id, short and full names and an avatar URL. It is
 * Serializable, so it can pass through Java serialization as a whole.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;

/**
 * One of the guardian's children.
 */
public class Child implements Serializable {
    private long id;
    private String name;
    private String fullname;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatar() {
        return avatar;
    }
}
