package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One photo of a moment, handed to the photo preview. */
public class MomentPhotos implements Parcelable {
    private int id;
    private String photo;
    private String takendate;
    private String comments;

    public MomentPhotos() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTakendate() {
        return takendate;
    }

    public void setTakendate(String takendate) {
        this.takendate = takendate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    protected MomentPhotos(Parcel in) {
        id = in.readInt();
        photo = in.readString();
        takendate = in.readString();
        comments = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photo);
        dest.writeString(takendate);
        dest.writeString(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
}
