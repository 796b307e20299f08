package com.zenvetia.diibear.model.epidemic;

import java.util.List;

/**
 * The family registered for the daily check-in (show_info): the children, read only, and the
 * members living with them. A member's kind is "guardians" or "other_guardians", the check-in's
 * two lists.
 */
public class FamilyInfoModel {

    private List<MemberBean> students;
    private List<MemberBean> members;

    public List<MemberBean> getStudents() {
        return students;
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    /** person_id is 0 for a member not saved yet. */
    public static class MemberBean {
        private int person_id;
        private String name;
        private String relationship;
        private String kind;

        public int getPerson_id() {
            return person_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
