package com.zenvetia.diibear.module.newestore.event;

/**
 * Posted when an activity was created or its draft saved.
 */
public class CreateActivityEvent {
}
