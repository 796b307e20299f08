/*
 * Models the evaluation list as a tree of nested classes. Each EvaluateInfoBean (module) holds
 * SubBeanX entries (options), and each of those holds SubBean leaves (answers). The outer two
 * classes have no fields.
 */
package com.zenvetia.diibear.model;

import java.util.ArrayList;
import java.util.List;

/** GET /api/observe_evaluate/evaluate/list/: data.evaluate_info[] is a three-level tree (module / option / answer). */
public class ObserveEvaluate {

    public static class DataBean {

        public static class EvaluateInfoBean {
            private String title;
            /**
             * Starts as an empty list, so a node whose children are absent iterates as empty
             * instead of throwing.
             */
            private List<SubBeanX> sub = new ArrayList<>();

            public String getTitle() { return title; }
            public List<SubBeanX> getSub() { return sub; }

            public static class SubBeanX {
                private String title;
                private List<SubBean> sub = new ArrayList<>();

                public String getTitle() { return title; }
                public List<SubBean> getSub() { return sub; }

                /**
                 * Only the leaves carry an int id; the two upper levels have titles alone.
                 */
                public static class SubBean {
                    private int id;
                    private String title;

                    public int getId() { return id; }
                    public String getTitle() { return title; }
                }
            }
        }
    }
}
