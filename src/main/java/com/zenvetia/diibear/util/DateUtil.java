package com.zenvetia.diibear.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateUtil {
    /** The date pickers' range: "start" and "end" hold a Calendar, ten years each side of today. */
    public static Map<String, Object> getRangDate() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -10);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("end", end);
        return map;
    }

    /** A server time ("yyyy-MM-dd'T'HH:mm:ss", optionally fractions and 'Z', "yyyy-MM-dd HH:mm:ss" or a day "yyyy-MM-dd") in GMT; null if unparsable. */
    public static Date getGMTDate(String time) {
        if (time == null) {
            return null;
        }
        String t = time.replace('T', ' ').replace("Z", "");
        if (t.length() > 19) {
            t = t.substring(0, 19);
        } else if (t.length() == 10) {
            t += " 00:00:00";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(t);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Orders two calendar times ("yyyy-MM-dd HH:mm:ss"): a day header (timeType 1) comes before the entries of its
     * day; events (mode 0) run oldest first, logs (mode 1) newest first.
     */
    public static int isCalendarDateOneBigger(String t1, String t2, int timeType1, int timeType2, int mode) {
        int byDay = t1.substring(0, 10).compareTo(t2.substring(0, 10));
        int order = byDay != 0 ? byDay : timeType1 != timeType2 ? (timeType1 == 1 ? -1 : 1) : t1.compareTo(t2);
        return mode == 1 && (byDay != 0 || timeType1 == timeType2) ? -order : order;
    }
}
