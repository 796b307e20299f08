package com.zenvetia.diibear.event;

/**
 * Posted when the current child changes.
 */
public class CurrentChildChangeEvent {
}
