package com.zenvetia.diibear.model.study_tour;

import java.util.List;

/** One page of the child's study-tour records (STUDY_TOUR_LIST). */
public class StudyTourBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private int id;
            private String viewer;
            private String record_date;
            private String comment;
            private String feedback;
            private List<PhotosBean> photos;
            private boolean record_or_not;
            private List<String> modules;

            public int getId() {
                return id;
            }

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

            public List<PhotosBean> getPhotos() {
                return photos;
            }

            public boolean isRecord_or_not() {
                return record_or_not;
            }

            public List<String> getModules() {
                return modules;
            }

            public static class PhotosBean {
                private int id;
                private String url;

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
