/*
 * Models a daily health report: an overall status, an update time, an upload description, a flag
 * for whether files may be uploaded, and three separate person lists that all share the
 * GuardiansBean type. Each GuardiansBean carries one person's answers (fever, temperature, cough,
 * breathing difficulty, other symptoms, location). It also holds already stored files, ids listed
 * for deletion, and in-memory lists and an adapter for newly picked media. The outer class only
 * stores values and has no initializers, so its three lists are null until set.
 */
package com.zenvetia.diibear.model.epidemic;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvetia.diibear.model.RecordMedia;
import com.zenvetia.diibear.module.epidemic_clock.adapter.VisitingAddSonPictureAdapter;

import java.util.ArrayList;
import java.util.List;

public class DailyInfoModel {

    private String upload_desc;
    private boolean can_upload_files;
    private int status;
    private String update_time;
    private List<GuardiansBean> other_guardians;
    private List<GuardiansBean> students;
    private List<GuardiansBean> guardians;

    public String getUpload_desc() {
        return upload_desc;
    }

    public void setUpload_desc(String upload_desc) {
        this.upload_desc = upload_desc;
    }

    /**
     * Returns the primitive field, so a model whose flag was never set reports false.
     */
    public boolean getCan_upload_files() {
        return can_upload_files;
    }

    public void setCan_upload_files(boolean can_upload_files) {
        this.can_upload_files = can_upload_files;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<GuardiansBean> getOther_guardians() {
        return other_guardians;
    }

    public void setOther_guardians(List<GuardiansBean> other_guardians) {
        this.other_guardians = other_guardians;
    }

    public List<GuardiansBean> getStudents() {
        return students;
    }

    public void setStudents(List<GuardiansBean> students) {
        this.students = students;
    }

    public List<GuardiansBean> getGuardians() {
        return guardians;
    }

    public void setGuardians(List<GuardiansBean> guardians) {
        this.guardians = guardians;
    }

    /**
     * Used for students, guardians and other_guardians alike, so any field added here appears in
     * all three lists.
     */
    public static class GuardiansBean {

        private int person_id;
        private String name;
        private String relationship;
        /**
         * The answers are boxed Boolean and Double so that null can stand apart from false or 0.0;
         * callers must check for null before unboxing, for example before using getIs_fever() in
         * an if.
         */
        private Boolean is_fever;
        private Double temperature;
        private Boolean has_other_symptom;
        private String other_symptom_desc;
        private Boolean has_symptom;
        private Boolean has_cough;
        private Boolean has_dyspnea;
        private String location;
        private List<Integer> del_files;

        /**
         * Marked transient, so Java serialization and serializers that honour the modifier leave
         * these three out; they exist only in memory alongside the serialized fields.
         */
        private transient List<LocalMedia> selectList;
        private transient VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;
        private transient ArrayList<RecordMedia> uploadPhotoList;
        private List<FilesBean> files;

        /**
         * Starts every list empty so a bean made with new can be appended to at once. The adapter
         * stays null until setVisitingAddSonPictureAdapter is called, and any setter may later put
         * null back into a list field.
         */
        public GuardiansBean() {
            this.del_files = new ArrayList<>();
            this.selectList = new ArrayList<>();
            this.uploadPhotoList = new ArrayList<>();
            this.files = new ArrayList<>();
        }

        /**
         * Returns the live list rather than a copy, so adding to it changes this bean directly.
         */
        public List<Integer> getDel_files() {
            return del_files;
        }

        public void setDel_files(List<Integer> del_files) {
            this.del_files = del_files;
        }

        public List<LocalMedia> getSelectList() {
            return selectList;
        }

        public void setSelectList(List<LocalMedia> selectList) {
            this.selectList = selectList;
        }

        public ArrayList<RecordMedia> getUploadPhotoList() {
            return uploadPhotoList;
        }

        public void setUploadPhotoList(ArrayList<RecordMedia> uploadPhotoList) {
            this.uploadPhotoList = uploadPhotoList;
        }

        public VisitingAddSonPictureAdapter getVisitingAddSonPictureAdapter() {
            return visitingAddSonPictureAdapter;
        }

        public void setVisitingAddSonPictureAdapter(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
            this.visitingAddSonPictureAdapter = visitingAddSonPictureAdapter;
        }

        public String getOther_symptom_desc() {
            return other_symptom_desc;
        }

        public void setOther_symptom_desc(String other_symptom_desc) {
            this.other_symptom_desc = other_symptom_desc;
        }

        public Boolean getHas_cough() {
            return has_cough;
        }

        public void setHas_cough(Boolean has_cough) {
            this.has_cough = has_cough;
        }

        public Boolean getHas_symptom() {
            return has_symptom;
        }

        public void setHas_symptom(Boolean has_symptom) {
            this.has_symptom = has_symptom;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Boolean getHas_dyspnea() {
            return has_dyspnea;
        }

        public void setHas_dyspnea(Boolean has_dyspnea) {
            this.has_dyspnea = has_dyspnea;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Boolean getIs_fever() {
            return is_fever;
        }

        public void setIs_fever(Boolean is_fever) {
            this.is_fever = is_fever;
        }

        public Boolean getHas_other_symptom() {
            return has_other_symptom;
        }

        public void setHas_other_symptom(Boolean has_other_symptom) {
            this.has_other_symptom = has_other_symptom;
        }

        public int getPerson_id() {
            return person_id;
        }

        public void setPerson_id(int person_id) {
            this.person_id = person_id;
        }

        public Double getTemperature() {
            return temperature;
        }

        public void setTemperature(Double temperature) {
            this.temperature = temperature;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * One stored file of a person, identified by its integer id and reached through url.
         */
        public static class FilesBean {

            private int id;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

}
