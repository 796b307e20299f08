/*
 * The saved activity draft as read-only data: texts and time strings, int type and limit codes,
 * and class lists for joiners and volunteers. No field has a setter or a starting value. Missing
 * numbers read as 0 and missing lists as null, so a screen filling its form from a draft must tell
 * 0 apart from a real choice.
 */
package com.zenvetia.diibear.model.model;

import java.util.List;

/**
 * The saved activity draft ("data" of get_act_staff).
 */
public class ActivityDraftBean {
    private String title;
    private String desc;
    private String register_start_time;
    private String register_stop_time;
    private String addr;
    /**
     * Names such as deline_time and joinner_type must stay as they are, since each field's name is
     * the key that fills it.
     */
    private String deline_time;
    /**
     * The type and limit fields are bare ints with no named constants here; 0 is also what an
     * absent key gives.
     */
    private int activity_type;
    private int joinner_type;
    private int joinner_max_num;
    private int volunteer_type;
    private int volunteer_max_num;
    /**
     * All four lists are null, not empty, when the draft has no such key; check before iterating.
     */
    private List<KlassesInfoBean> klasses_info;
    /**
     * Plain integer codes, unboxed as Integer, so reading a null element as an int throws.
     */
    private List<Integer> joiner_types;
    private List<Integer> open_types;
    private List<JoinnerKlassBean> joinner_klass;
    private List<VolunteerKlassBean> volunteer_klass;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRegister_start_time() {
        return register_start_time;
    }

    public String getRegister_stop_time() {
        return register_stop_time;
    }

    public String getAddr() {
        return addr;
    }

    public String getDeline_time() {
        return deline_time;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public int getJoinner_type() {
        return joinner_type;
    }

    public int getJoinner_max_num() {
        return joinner_max_num;
    }

    public int getVolunteer_type() {
        return volunteer_type;
    }

    public int getVolunteer_max_num() {
        return volunteer_max_num;
    }

    public List<KlassesInfoBean> getKlasses_info() {
        return klasses_info;
    }

    public List<Integer> getJoiner_types() {
        return joiner_types;
    }

    public List<Integer> getOpen_types() {
        return open_types;
    }

    public List<JoinnerKlassBean> getJoinner_klass() {
        return joinner_klass;
    }

    public List<VolunteerKlassBean> getVolunteer_klass() {
        return volunteer_klass;
    }

    public static class KlassesInfoBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * JoinnerKlassBean and VolunteerKlassBean have the same three fields but are separate types,
     * so code that handles both cannot share one list type.
     */
    public static class JoinnerKlassBean {
        private int klass_id;
        private String name;
        private int num;

        public int getKlass_id() {
            return klass_id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }

    public static class VolunteerKlassBean {
        private int klass_id;
        private String name;
        private int num;

        public int getKlass_id() {
            return klass_id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
