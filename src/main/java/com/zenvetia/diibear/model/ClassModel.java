/*
 * Holds one class's name, id and number limit. It is filled by Gson or by its setters.
 */
package com.zenvetia.diibear.model;

/**
 * One class's limit in an activity's joinner_klass / volunteer_klass.
 */
public class ClassModel {
    private String name;
    private int klass_id;
    /**
     * The limit for this class, set through setNum or read from JSON.
     */
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKlass_id(int klass_id) {
        this.klass_id = klass_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
