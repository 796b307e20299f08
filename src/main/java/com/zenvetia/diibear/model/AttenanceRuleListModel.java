/*
 * Pairs a display label with a list of day entries, so one attendance category can be shown as a
 * titled group. It is built in code through the constructor and has no setters. The list is kept
 * as passed, so later changes to the caller's list show through here.
 */
package com.zenvetia.diibear.model;

import java.util.List;

/**
 * One group of the attendance month: its label and its dates.
 */
public class AttenanceRuleListModel {
    private String name;
    private List<AttenanceRuleModel.DataBean.PersonalDatesBean> dataList;

    public AttenanceRuleListModel(String name, List<AttenanceRuleModel.DataBean.PersonalDatesBean> dataList) {
        this.name = name;
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public List<AttenanceRuleModel.DataBean.PersonalDatesBean> getDataList() {
        return dataList;
    }
}
