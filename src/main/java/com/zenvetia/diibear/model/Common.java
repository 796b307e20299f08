package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One moment handed to the confirmation screen ("moment_data"); students holds the batch's photo ids. */
public class Common implements Serializable {
    private String dateTime;
    private String submitByUrl;
    private long id;
    private long timestamp;
    private String type;
    private String comAndObse;
    private String humanizeZh;
    private String humanizeEn;
    private String batch_number;
    private ArrayList<Integer> students;
    private int batch_id;
    private int validated_by_parent;
    private ArrayList<MomentPhotos> pList;
    private String submitBy;
    private int parents_type;

    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public String getSubmitByUrl() { return submitByUrl; }
    public void setSubmitByUrl(String submitByUrl) { this.submitByUrl = submitByUrl; }
    public void setId(long id) { this.id = id; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setType(String type) { this.type = type; }
    public String getComAndObse() { return comAndObse; }
    public void setComAndObse(String comAndObse) { this.comAndObse = comAndObse; }
    public String getHumanizeZh() { return humanizeZh; }
    public void setHumanizeZh(String humanizeZh) { this.humanizeZh = humanizeZh; }
    public void setHumanizeEn(String humanizeEn) { this.humanizeEn = humanizeEn; }
    public void setBatch_number(String batch_number) { this.batch_number = batch_number; }
    public ArrayList<Integer> getStudents() { return students; }
    public void setStudents(ArrayList<Integer> students) { this.students = students; }
    public int getBatch_id() { return batch_id; }
    public void setBatch_id(int batch_id) { this.batch_id = batch_id; }
    public void setValidated_by_parent(int validated_by_parent) { this.validated_by_parent = validated_by_parent; }
    public ArrayList<MomentPhotos> getpList() { return pList; }
    public void setpList(ArrayList<MomentPhotos> pList) { this.pList = pList; }
    public String getSubmitBy() { return submitBy; }
    public void setSubmitBy(String submitBy) { this.submitBy = submitBy; }
    public void setParents_type(int parents_type) { this.parents_type = parents_type; }
}
