/*
 * Describes a teaching guide as parsed from the server: DateBean holds a guide's texts, cover,
 * language, demonstrations and illustration groups, and each group holds photos that carry one
 * image string apiece. The classes expose getters only, so their fields are filled reflectively
 * from matching response keys. Every nested class is Serializable, so a DateBean and its whole
 * illustration tree can be written by Java serialization.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.List;

/**
 * The teaching-guide answer: its "date" array holds the guides given to the child.
 */
public class InstructionAct {

    public static class DateBean implements Serializable {
        private int id;
        private String name;
        private String direct_purpose;
        private String error_control;
        private String vice_name;
        private String cover;
        private String language;
        private String point_of_consciousness;
        private String indirect_purpose;
        private String created_time;
        /**
         * Demonstrations arrive as a list of strings, while pre-works, practices, games and
         * teaching aids each arrive as a single string.
         */
        private List<String> demonstrations;
        private String pre_works;
        private String practices;
        private String games;
        private String teaching_aids;
        /**
         * No empty default is assigned, so this stays null unless the parser fills it.
         */
        private List<IllustrationsBean> illustrations;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDirect_purpose() {
            return direct_purpose;
        }

        public String getError_control() {
            return error_control;
        }

        public String getVice_name() {
            return vice_name;
        }

        public String getCover() {
            return cover;
        }

        public String getLanguage() {
            return language;
        }

        public String getPoint_of_consciousness() {
            return point_of_consciousness;
        }

        public String getIndirect_purpose() {
            return indirect_purpose;
        }

        public String getCreated_time() {
            return created_time;
        }

        public List<String> getDemonstrations() {
            return demonstrations;
        }

        public String getPre_works() {
            return pre_works;
        }

        public String getPractices() {
            return practices;
        }

        public String getGames() {
            return games;
        }

        public String getTeaching_aids() {
            return teaching_aids;
        }

        public List<IllustrationsBean> getIllustrations() {
            return illustrations;
        }

        /**
         * An illustration group; reaching an image takes getIllustrations(), then
         * getIllustration_photos(), then getImg(). The timeline row stores lists of this type too,
         * so it must stay Serializable for that row to serialize.
         */
        public static class IllustrationsBean implements Serializable {
            private List<IllustrationPhotosBean> illustration_photos;

            public List<IllustrationPhotosBean> getIllustration_photos() {
                return illustration_photos;
            }

            public static class IllustrationPhotosBean implements Serializable {
                private String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
