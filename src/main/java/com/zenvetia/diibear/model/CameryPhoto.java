/*
 * Groups the beans of an observation batch. AnswersBean holds the frame id, the module names and
 * one StudentInfosBean per child, and each child entry holds the child's avatar, name and chosen
 * option numbers.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Beans of an observation batch; the detail screens read its "answers" object. */
public class CameryPhoto {

    public static class PhotosBean {

        /** JSON answers: {frame_id, modules[], student_infos[{student{avatar,name}, options[]}]}. */
        public static class AnswersBean implements Serializable {
            private int frame_id;
            /**
             * The lists start empty, so a missing key leaves an empty list rather than null. A
             * JSON null still overwrites this with null.
             */
            private List<String> modules = new ArrayList<>();
            private List<StudentInfosBean> student_infos = new ArrayList<>();

            public int getFrame_id() { return frame_id; }
            public List<String> getModules() { return modules; }
            public List<StudentInfosBean> getStudent_infos() { return student_infos; }
        }

        /**
         * Implements Serializable like its enclosing beans, so a whole answers object can pass
         * through Java serialization. That works only if every nested type stays Serializable.
         */
        public static class StudentInfosBean implements Serializable {
            private StudentBean student;
            /**
             * The option numbers chosen for this child, as boxed integers.
             */
            private List<Integer> options = new ArrayList<>();

            public StudentBean getStudent() { return student; }
            public List<Integer> getOptions() { return options; }

            public static class StudentBean implements Serializable {
                private String avatar;
                private String name;

                public String getAvatar() { return avatar; }
                public String getName() { return name; }
            }
        }
    }
}
