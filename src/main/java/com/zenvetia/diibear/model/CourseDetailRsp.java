/*
 * Holds one lesson plan of the child's class: class name, room, title, type, time and lessons
 * remaining. All of it is read-only and filled by Gson.
 */
package com.zenvetia.diibear.model;

/**
 * One lesson plan of the child's class (new_lesson_detail).
 */
public class CourseDetailRsp {
    private String klassname;
    private String room;
    private String title;
    private String type;
    private String class_time;
    /**
     * Lessons remaining in the class, as reported by the server. It is 0 when the key is missing.
     */
    private int left_lessons;

    public String getKlassname() {
        return klassname;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getClass_time() {
        return class_time;
    }

    public int getLeft_lessons() {
        return left_lessons;
    }
}
