/*
 * The signed-in guardian: ids, names, avatar and children, read-only and Serializable. The getters
 * use camelCase names while the fields keep the answer's snake-case keys, so renaming a field
 * changes which key fills it.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in guardian, as the sign-in answers give it.
 */
public class User implements Serializable {
    /**
     * Both ids are long, so they hold values beyond the int range.
     */
    private long user_id;
    private String name;
    private String full_name;
    private long center_id;
    private String avatar;
    private List<Child> children;

    public long getUserId() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return full_name;
    }

    public long getCenterId() {
        return center_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Child> getChildren() {
        return children;
    }
}
