/*
 * Carries one happening's id, title, school name, send date, images, publisher link, PDF link and
 * read flag as a mutable bean filled through setters. Every field is a primitive, a String or a
 * String array, so Java serialization can write the whole object without custom code, which is
 * what lets it travel as Serializable.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;

/**
 * A happening as handed to its detail screen.
 */
public class Happening implements Serializable {
    private long id;
    private String title;
    private String schoolName;
    private String send_date;
    private String firstImageUrl;
    /**
     * Set independently of firstImageUrl; nothing here derives one from the other, so a caller
     * filling the array also sets the first-image URL itself.
     */
    private String[] images;
    private String published_by_url;
    private String pdf;
    private boolean read;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public String getSend_date() { return send_date; }
    public void setSend_date(String send_date) { this.send_date = send_date; }
    public String getFirstImageUrl() { return firstImageUrl; }
    public void setFirstImageUrl(String firstImageUrl) { this.firstImageUrl = firstImageUrl; }
    public String[] getImages() { return images; }
    public void setImages(String[] images) { this.images = images; }
    public void setPublished_by_url(String published_by_url) { this.published_by_url = published_by_url; }
    public void setPdf(String pdf) { this.pdf = pdf; }
    public void setRead(boolean read) { this.read = read; }
}
