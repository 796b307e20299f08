/*
 * Mutable holder for one student's name, avatar and chosen evaluation answers; unlike the parsed
 * models it has setters, so the caller builds it up step by step. Each ObserveEvaluateBean keeps
 * one string per level of the module / option / answer tree.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/** One observed student with the evaluation answers chosen for them. */
public class ObserveStudent {
    private String avatar;
    private String stuName;
    /**
     * Not initialised, so it stays null until setObserveEvaluateList runs. The setter stores the
     * caller's list itself, so later changes to that list show here.
     */
    private List<ObserveEvaluateBean> observeEvaluateList;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getStuName() { return stuName; }
    public void setStuName(String stuName) { this.stuName = stuName; }
    public List<ObserveEvaluateBean> getObserveEvaluateList() { return observeEvaluateList; }
    public void setObserveEvaluateList(List<ObserveEvaluateBean> list) { this.observeEvaluateList = list; }

    public static class ObserveEvaluateBean {
        private String answers;
        private String options;
        private String moudel;

        public String getAnswers() { return answers; }
        public void setAnswers(String answers) { this.answers = answers; }
        public String getOptions() { return options; }
        public void setOptions(String options) { this.options = options; }
        public String getMoudel() { return moudel; }
        public void setMoudel(String moudel) { this.moudel = moudel; }
    }
}
