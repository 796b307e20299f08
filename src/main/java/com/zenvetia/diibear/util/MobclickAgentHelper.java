// Plain stand-in for the analytics SDK (Umeng), which is not here: page and event hooks record nothing.
package com.zenvetia.diibear.util;

/** Analytics hooks. */
public class MobclickAgentHelper {
    public static void pageHappenings() {
    }
}
