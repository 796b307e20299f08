/*
 * Describes a survey entry: author, description, publish and due dates, and filled, mandatory and
 * expired flags. Gson fills it from JSON. It implements `Parcelable` so Android components can
 * pass it to each other. `writeToParcel` and the `Parcel` constructor must handle the fields in
 * the same order, and `CREATOR` rebuilds instances on the receiving side.
 */
package com.zenvetia.diibear.model.newsurvey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeacherSurvey implements Parcelable {
	@SerializedName("author_name")
	private String authorName;

	@SerializedName("author_url")
	private String authorUrl;

	private String description;

	private int id;

	@SerializedName("is_filled")
	private boolean filled;

	@SerializedName("publish_date")
	private String publishDate;

	private int timestamp;
	private String title;

	private boolean is_mandatory;
    private String due_date;
	private boolean expire;

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

	/**
	 * An explicit no-argument constructor is needed, because declaring the `Parcel` constructor
	 * stops Java from adding the default one.
	 */
	public TeacherSurvey() {
	}

	public boolean is_mandatory() {
		return is_mandatory;
	}

	public void setIs_mandatory(boolean is_mandatory) {
		this.is_mandatory = is_mandatory;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorUrl() {
		return authorUrl;
	}

	public void setAuthorUrl(String authorUrl) {
		this.authorUrl = authorUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field in a fixed order that the `Parcel` constructor reads back one-to-one.
	 * Booleans go out as a single byte, 1 for true and 0 for false; adding or reordering a field
	 * means changing both methods together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.authorName);
		dest.writeString(this.authorUrl);
		dest.writeString(this.description);
		dest.writeInt(this.id);
		dest.writeByte(this.filled ? (byte) 1 : (byte) 0);
		dest.writeString(this.publishDate);
		dest.writeInt(this.timestamp);
		dest.writeString(this.title);
		dest.writeByte(this.is_mandatory ? (byte) 1 : (byte) 0);
		dest.writeString(this.due_date);
		dest.writeByte(this.expire ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads in exactly the write order. Any nonzero byte becomes true.
	 */
	protected TeacherSurvey(Parcel in) {
		this.authorName = in.readString();
		this.authorUrl = in.readString();
		this.description = in.readString();
		this.id = in.readInt();
		this.filled = in.readByte() != 0;
		this.publishDate = in.readString();
		this.timestamp = in.readInt();
		this.title = in.readString();
		this.is_mandatory = in.readByte() != 0;
		this.due_date = in.readString();
		this.expire = in.readByte() != 0;
	}

	/**
	 * `Parcelable` requires this static `CREATOR`. `createFromParcel` delegates to the protected
	 * constructor, and `newArray` sizes arrays for parcelled lists.
	 */
	public static final Creator<TeacherSurvey> CREATOR = new Creator<TeacherSurvey>() {
		@Override
		public TeacherSurvey createFromParcel(Parcel source) {
			return new TeacherSurvey(source);
		}

		@Override
		public TeacherSurvey[] newArray(int size) {
			return new TeacherSurvey[size];
		}
	};
}
