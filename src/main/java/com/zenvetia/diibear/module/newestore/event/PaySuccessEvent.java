package com.zenvetia.diibear.module.newestore.event;

/**
 * A payment was made: screens that show what was bought reload.
 */
public class PaySuccessEvent {
}
