package com.zenvetia.diibear.model;

import java.util.List;

/**
 * A child's assessment (ASSESSMENT_DETAIL): its results per subject, the teacher's comment and
 * the parent's own assessment (stars 1-5, 0 = not given yet, and text).
 */
public class AssessmentDetail {
    private long id;
    private String name;
    private String teacher_comment;
    private int parent_star;
    private String parent_comment;
    private List<SubjectInfo> results;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public int getParent_star() {
        return parent_star;
    }

    public String getParent_comment() {
        return parent_comment;
    }

    public List<SubjectInfo> getResults() {
        return results;
    }
}
