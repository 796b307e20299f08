/*
 * One assessment subject that can be sent through an Android Parcel. writeToParcel writes four
 * strings and then the nested StudentAssessmentBean. The protected constructor reads them back in
 * the same order, and the public CREATOR is the entry point Android calls to rebuild an instance.
 * The nested bean follows the same pattern with its four strings.
 */
package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One assessment subject of a child: its domain, point and objective, the attachment's URL
 * ("materials") and the child's assessment of it.
 */
public class SubjectInfo implements Parcelable {
    private String development_domain;
    private String sub_point;
    private String learning_objective;
    private String materials;
    private StudentAssessmentBean student_assessment;

    public String getDevelopment_domain() {
        return development_domain;
    }

    public String getSub_point() {
        return sub_point;
    }

    public String getLearning_objective() {
        return learning_objective;
    }

    public String getMaterials() {
        return materials;
    }

    public StudentAssessmentBean getStudent_assessment() {
        return student_assessment;
    }

    @Override
    public String toString() {
        // Leaves out learning_objective and the assessment, so two subjects can print alike yet
        // differ.
        return "SubjectInfo{" + development_domain + ", " + sub_point + ", " + materials + "}";
    }

    /**
     * Reads in the exact order writeToParcel writes: domain, point, objective, materials, then the
     * assessment. Reordering or adding a field on only one side shifts every later value.
     */
    protected SubjectInfo(Parcel in) {
        development_domain = in.readString();
        sub_point = in.readString();
        learning_objective = in.readString();
        materials = in.readString();
        // The nested type's own class loader lets the Parcel find StudentAssessmentBean. A null
        // assessment, written as null by writeParcelable, is read back as null.
        student_assessment = in.readParcelable(StudentAssessmentBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(development_domain);
        dest.writeString(sub_point);
        dest.writeString(learning_objective);
        dest.writeString(materials);
        // Passes the caller's flags on so the nested write is made under the same conditions.
        dest.writeParcelable(student_assessment, flags);
    }

    @Override
    public int describeContents() {
        // 0 because neither class holds file descriptors.
        return 0;
    }

    /**
     * Android looks for a public static final field named CREATOR to rebuild parcelled objects.
     * newArray serves typed-array reads.
     */
    public static final Creator<SubjectInfo> CREATOR = new Creator<SubjectInfo>() {
        @Override
        public SubjectInfo createFromParcel(Parcel in) {
            return new SubjectInfo(in);
        }

        @Override
        public SubjectInfo[] newArray(int size) {
            return new SubjectInfo[size];
        }
    };

    /** The child's assessment of the subject: status ("Not Done", "In Progress", "Accomplished"), dates, remarks. */
    public static class StudentAssessmentBean implements Parcelable {
        private String status;
        private String start_date;
        private String end_date;
        private String remarks;

        public String getStatus() {
            return status;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Same rule as the outer class: these four reads must match the order of the four writes
         * below.
         */
        protected StudentAssessmentBean(Parcel in) {
            status = in.readString();
            start_date = in.readString();
            end_date = in.readString();
            remarks = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(start_date);
            dest.writeString(end_date);
            dest.writeString(remarks);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StudentAssessmentBean> CREATOR = new Creator<StudentAssessmentBean>() {
            @Override
            public StudentAssessmentBean createFromParcel(Parcel in) {
                return new StudentAssessmentBean(in);
            }

            @Override
            public StudentAssessmentBean[] newArray(int size) {
                return new StudentAssessmentBean[size];
            }
        };
    }
}
