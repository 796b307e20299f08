/*
 * Holds one photo or video of a moment with its caption, comments, location, URLs, date, names and
 * three selection and display flags, and converts it to and from a Parcel for bundles.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, since a
 * Parcel carries no field names, and CREATOR is the hook Android uses to rebuild instances. It is
 * also Serializable, which works because every field is a primitive or a String.
 */
package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One photo or video of a moment; travels in bundles (Parcelable) and inside MonentItem (Serializable). */
public class MomentPhotos implements Parcelable, Serializable {
    private int id;
    private String caption;
    private String comments;
    private String location;
    private String photo;
    private String takendate;
    private String thumb;
    private String name_en;
    private String name_other;
    private boolean record_selected;
    private boolean selected;
    private boolean showImg;

    public MomentPhotos() {
    }

    /**
     * Reads in exactly writeToParcel's order: one int, eight strings, then three bytes; adding or
     * swapping a read without the matching write shifts every later field.
     */
    protected MomentPhotos(Parcel in) {
        id = in.readInt();
        caption = in.readString();
        comments = in.readString();
        location = in.readString();
        photo = in.readString();
        takendate = in.readString();
        thumb = in.readString();
        name_en = in.readString();
        name_other = in.readString();
        // Booleans travel as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        record_selected = in.readByte() != 0;
        selected = in.readByte() != 0;
        showImg = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(caption);
        dest.writeString(comments);
        dest.writeString(location);
        dest.writeString(photo);
        dest.writeString(takendate);
        dest.writeString(thumb);
        dest.writeString(name_en);
        dest.writeString(name_other);
        dest.writeByte((byte) (record_selected ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (showImg ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag set.
        return 0;
    }

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<MomentPhotos> CREATOR = new Creator<MomentPhotos>() {
        @Override
        public MomentPhotos createFromParcel(Parcel in) {
            return new MomentPhotos(in);
        }

        @Override
        public MomentPhotos[] newArray(int size) {
            return new MomentPhotos[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public void setLocation(String location) { this.location = location; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getTakendate() { return takendate; }
    public void setTakendate(String takendate) { this.takendate = takendate; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getName_en() { return name_en; }
    public void setName_en(String name_en) { this.name_en = name_en; }
    public String getName_other() { return name_other; }
    public void setName_other(String name_other) { this.name_other = name_other; }
    public boolean isRecord_selected() { return record_selected; }
    public void setRecord_selected(boolean record_selected) { this.record_selected = record_selected; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isShowImg() { return showImg; }
    public void setShowImg(boolean showImg) { this.showImg = showImg; }
}
