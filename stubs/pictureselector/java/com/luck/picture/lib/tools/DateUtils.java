// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.tools;

import java.util.Locale;

/** Formatting of media durations. */
public final class DateUtils {
    private DateUtils() {
    }

    /** A duration in milliseconds as "mm:ss" (minutes keep counting past 59), e.g. 65000 gives "01:05". */
    public static String timeParse(long duration) {
        long seconds = Math.round(Math.max(0L, duration) / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
