/*
 * One liker of a moment. The id and name are public and can also be set through the two-argument
 * constructor, while the nested Relationship names the liker's child and relation. Both classes
 * are Serializable, so the whole record can be written out.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;

/** One liker of a moment (JSON praise_list[]). */
public class PraiseListData implements Serializable {
    public int id;
    public String name;
    public Relationship relationship;

    /**
     * The empty constructor leaves every field null or 0.
     */
    public PraiseListData() {
    }

    public PraiseListData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Relationship getRelationship() {
        return relationship;
    }

    /** The liker's child and relation, e.g. {"name":"小明","relation":"妈妈"}. */
    public static class Relationship implements Serializable {
        private String name;
        private String relation;

        public String getName() {
            return name;
        }

        public String getRelation() {
            return relation;
        }
    }
}
