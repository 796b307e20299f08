package com.zenvetia.diibear.util;

/** Analytics events. The analytics SDK is not part of this build: events are only logged. */
public class MobclickAgentHelper {

    public static void postLikeMoments() {
        LogUtils.d("analytics: like_moments");
    }

    public static void pageHappenings() {
        LogUtils.d("analytics: page_happenings");
    }
}
