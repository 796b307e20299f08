/*
 * Holds one enrichment class of the child: its names, room, type, lesson counts and a list of
 * weekly time slots. All of it is read-only and filled by Gson.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/**
 * One of the child's enrichment classes (all_klassschedules): the class, its room, lessons left and weekly times.
 */
public class Course {
    private int id;
    private int student_klass_id;
    private String klassname;
    private String type;
    private String room;
    private String title;
    /**
     * Lessons left out of total lessons. For example, 3 left of 10 means 7 lessons have been held.
     */
    private int left_lessons;
    private int total_lessons;
    /**
     * One entry per weekly slot. It is null when the key is absent.
     */
    private List<ClassTimeListBean> class_time_list;

    public int getId() {
        return id;
    }

    public int getStudent_klass_id() {
        return student_klass_id;
    }

    public String getKlassname() {
        return klassname;
    }

    public String getType() {
        return type;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public int getLeft_lessons() {
        return left_lessons;
    }

    public int getTotal_lessons() {
        return total_lessons;
    }

    public List<ClassTimeListBean> getClass_time_list() {
        return class_time_list;
    }

    public static class ClassTimeListBean {
        /**
         * The weekday and time range are both kept as server text and are not parsed here.
         */
        private String week;
        private String class_time;

        public String getWeek() {
            return week;
        }

        public String getClass_time() {
            return class_time;
        }
    }
}
