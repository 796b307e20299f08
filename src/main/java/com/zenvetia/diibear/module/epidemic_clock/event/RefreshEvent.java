package com.zenvetia.diibear.module.epidemic_clock.event;

/** Tells the daily check-in to load everything again. */
public class RefreshEvent {
}
