/*
 * One study-tour record in detail. The status and data wrapper match StudyTourBean's; data adds
 * the school's answers, its photos and the parent's own record. Each AnswersBean names a target
 * and module and lists OptionsBean items, which carry steps, an int status and an analysis.
 * ParentRecordBean holds the child's and parent's words with their images. All fields are
 * read-only, and absent ones stay null or 0.
 */
package com.zenvetia.diibear.model.study_tour;

import java.util.List;

/** One study-tour record with the school's answers and the parent's own record (STUDY_TOUR_DETAIL). */
public class StudyTourDetailBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String viewer;
        private String record_date;
        private String comment;
        private String feedback;
        private List<AnswersBean> answers;
        private List<PhotosBean> photos;
        /**
         * null when the parent has not recorded anything in the answer; check before reading its
         * words or images.
         */
        private ParentRecordBean parent_record;

        public String getViewer() {
            return viewer;
        }

        public String getRecord_date() {
            return record_date;
        }

        public String getComment() {
            return comment;
        }

        public String getFeedback() {
            return feedback;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public ParentRecordBean getParent_record() {
            return parent_record;
        }

        /**
         * One answered module for a target; its options list is null when absent.
         */
        public static class AnswersBean {
            private String target_name;
            private String module_name;
            private List<OptionsBean> options;

            public String getTarget_name() {
                return target_name;
            }

            public String getModule_name() {
                return module_name;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            /**
             * One option's result: steps as a string list, an int status that is 0 when absent,
             * and an analysis text.
             */
            public static class OptionsBean {
                private String option_name;
                private List<String> steps;
                private int status;
                private String analysis;

                public String getOption_name() {
                    return option_name;
                }

                public List<String> getSteps() {
                    return steps;
                }

                public int getStatus() {
                    return status;
                }

                public String getAnalysis() {
                    return analysis;
                }
            }
        }

        /**
         * A url-only photo type, separate from ParentRecordBean.ImagesBean even though both hold
         * only a url, so the two lists cannot be merged without conversion.
         */
        public static class PhotosBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class ParentRecordBean {
            private String child_words;
            private String parent_words;
            private List<ImagesBean> images;

            public String getChild_words() {
                return child_words;
            }

            public String getParent_words() {
                return parent_words;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            /**
             * The parent's images, each with only a url; null entries are possible if the answer
             * holds them.
             */
            public static class ImagesBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
