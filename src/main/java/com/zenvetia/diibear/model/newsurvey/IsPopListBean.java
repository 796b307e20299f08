package com.zenvetia.diibear.model.newsurvey;

/**
 * Answer of principal_teacher_list (the school's staff to evaluate).
 */
public class IsPopListBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
