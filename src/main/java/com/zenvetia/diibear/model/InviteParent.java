package com.zenvetia.diibear.model;

/**
 * A relative bound to the guardian's children (/api/guardians/relative/).
 */
public class InviteParent {
    private String name;
    private String avatar;
    private String relation;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRelation() {
        return relation;
    }
}
