/*
 * Holds one parsed record of the moments feed, filled by Gson from JSON: fields with
 * @SerializedName take the key named there, and the others use their own field name as the key.
 * The nested ActivityBean carries meal and potty fields side by side, and the JSON decides which
 * of them are present. Student lists the tagged children, and PhotoBatchBean with its
 * UploadedPhoto entries carries the attached photos. Nothing here changes after parsing. A key
 * missing from the JSON leaves an object field null and a number field 0.
 */
package com.zenvetia.diibear.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One activity record of the listactivity results (food 0, nap 1, potty 2, …) for the moments feed.
 */
public class ActivityItem {
    private long id;
    /**
     * A record without an activity_type key reads as 0, which is the same value the class comment
     * gives to food, so a missing type can't be told apart from a real food record.
     */
    @SerializedName("activity_type")
    private int activityType;
    /**
     * These four fields keep their JSON key names as Java names, so Gson matches them without
     * annotations. Renaming one of them silently stops it being filled.
     */
    private String can_update;
    private String created_by;
    private String create_by_nickname;
    private String create_by_name;
    @SerializedName("active_time")
    private String activeTime;
    private String note;
    /**
     * Null when the JSON has no student_list key, so code that loops over it needs a null check
     * first.
     */
    @SerializedName("student_list")
    private List<Student> studentList;
    /**
     * Filled from the JSON key "activity", which carries the type-specific details.
     */
    private ActivityBean activity;
    /**
     * Null when the record has no photo batch, for example a record with no pictures attached.
     */
    @SerializedName("photo_batch")
    private PhotoBatchBean photoBatch;

    public long getId() {
        return id;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getCan_update() {
        return can_update;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreate_by_nickname() {
        return create_by_nickname;
    }

    public String getCreate_by_name() {
        return create_by_name;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getNote() {
        return note;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public PhotoBatchBean getPhotoBatch() {
        return photoBatch;
    }

    public static class Student {
        private String avatar_url;
        private long id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public long getId() {
            return id;
        }
    }

    public static class ActivityBean {
        @SerializedName("amount_type")
        private int amountType;
        @SerializedName("food_amount")
        private int foodAmount;
        @SerializedName("meal_type")
        private int mealType;
        /**
         * Kept as text, unlike the int amount fields around it, so the value is shown as it
         * arrives rather than used in arithmetic.
         */
        @SerializedName("bottle_amount")
        private String bottleAmount;
        @SerializedName("meal_type_display")
        private String mealTypeDisplay;
        @SerializedName("amount_type_display")
        private String amountTypeDisplay;
        @SerializedName("meal_item_list")
        private List<String> mealItemList;
        private String end_time;
        private String tag;
        @SerializedName("potty_type")
        private int pottyType;
        /**
         * Boxed integers. A null element in the JSON array becomes a null Integer, and unboxing it
         * would throw.
         */
        @SerializedName("potty_stub_list")
        private List<Integer> pottyStubList;
        @SerializedName("potty_display")
        private String pottyDisplay;
        @SerializedName("potty_type_display")
        private String pottyTypeDisplay;

        public int getAmountType() {
            return amountType;
        }

        public int getFoodAmount() {
            return foodAmount;
        }

        public int getMealType() {
            return mealType;
        }

        public String getBottleAmount() {
            return bottleAmount;
        }

        public String getMealTypeDisplay() {
            return mealTypeDisplay;
        }

        public String getAmountTypeDisplay() {
            return amountTypeDisplay;
        }

        public List<String> getMealItemList() {
            return mealItemList;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTag() {
            return tag;
        }

        public int getPottyType() {
            return pottyType;
        }

        public List<Integer> getPottyStubList() {
            return pottyStubList;
        }

        public String getPottyDisplay() {
            return pottyDisplay;
        }

        public String getPottyTypeDisplay() {
            return pottyTypeDisplay;
        }
    }

    public static class PhotoBatchBean {
        /**
         * The batch's JSON "id" lands in idX and is read through getIdX(). This keeps it apart
         * from the outer ActivityItem id, which is a different number.
         */
        @SerializedName("id")
        private long idX;
        @SerializedName("uploaded_photos")
        private List<UploadedPhoto> uploadedPhotos;

        public long getIdX() {
            return idX;
        }

        public List<UploadedPhoto> getUploadedPhotos() {
            return uploadedPhotos;
        }
    }

    public static class UploadedPhoto {
        private String thumb;
        /**
         * photo_url is the full picture, and thumb above it is the smaller version for list cells.
         */
        @SerializedName("photo_url")
        private String photoUrl;

        public String getThumb() {
            return thumb;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
