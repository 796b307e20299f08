package com.zenvetia.diibear.module.message.event;

/** Posted when an announcement has been marked read, so the news list reloads. */
public class AnnounceReadEvent {
}
