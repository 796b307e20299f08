package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A row handed between screens (not Gson): a moment batch passed to ValidatedActivity, or listed to confirm.
 */
public class Common implements Serializable {
    private String submitByUrl;
    private long id;
    private String type;
    private String humanizeZh;
    private String humanizeEn;
    private ArrayList<Integer> students;
    private int batch_id;
    private String batch_number;
    private ArrayList<MomentPhotos> pList;
    private String submitBy;
    private int parents_type;
    private String dateTime;
    private long timestamp;
    private String comAndObse;
    private int validated_by_parent;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getComAndObse() {
        return comAndObse;
    }

    public void setComAndObse(String comAndObse) {
        this.comAndObse = comAndObse;
    }

    public int getValidated_by_parent() {
        return validated_by_parent;
    }

    public void setValidated_by_parent(int validated_by_parent) {
        this.validated_by_parent = validated_by_parent;
    }

    public String getSubmitByUrl() {
        return submitByUrl;
    }

    public void setSubmitByUrl(String submitByUrl) {
        this.submitByUrl = submitByUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHumanizeZh() {
        return humanizeZh;
    }

    public void setHumanizeZh(String humanizeZh) {
        this.humanizeZh = humanizeZh;
    }

    public String getHumanizeEn() {
        return humanizeEn;
    }

    public void setHumanizeEn(String humanizeEn) {
        this.humanizeEn = humanizeEn;
    }

    public ArrayList<Integer> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<Integer> students) {
        this.students = students;
    }

    public int getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(int batch_id) {
        this.batch_id = batch_id;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public ArrayList<MomentPhotos> getpList() {
        return pList;
    }

    public void setpList(ArrayList<MomentPhotos> pList) {
        this.pList = pList;
    }

    public String getSubmitBy() {
        return submitBy;
    }

    public void setSubmitBy(String submitBy) {
        this.submitBy = submitBy;
    }

    public int getParents_type() {
        return parents_type;
    }

    public void setParents_type(int parents_type) {
        this.parents_type = parents_type;
    }
}
