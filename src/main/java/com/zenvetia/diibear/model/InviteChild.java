package com.zenvetia.diibear.model;

/**
 * One of the guardian's children on the family screen (/api/guardians/students/). kind 0: the
 * guardian's own binding, who may invite relatives for the child; 1: bound as an invited relative.
 */
public class InviteChild {
    private int id;
    private int kind;
    private String fullname;
    private String avatar;
    private String relation;

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRelation() {
        return relation;
    }
}
