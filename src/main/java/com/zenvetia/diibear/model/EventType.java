/*
 * Holds calendar event types. DataBean exposes whether a type is the default one.
 */
package com.zenvetia.diibear.model;

/** Calendar event types (/api/calendarevent/eventtype/). */
public class EventType {

    public static class DataBean {
        /**
         * Whether this is the default event type. It is false when the key is missing.
         */
        private boolean is_default;

        public boolean isIs_default() {
            return is_default;
        }
    }
}
