package com.zenvetia.diibear.model.newsurvey;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of diishier_pop: whether the evaluation objects must be chosen before the survey.
 */
public class IsPopBean {
    @SerializedName("is_pop")
    private boolean pop;

    public boolean isPop() {
        return pop;
    }
}
