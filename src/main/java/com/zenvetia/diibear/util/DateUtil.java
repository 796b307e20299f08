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

    /** A server time ("yyyy-MM-dd'T'HH:mm:ss", optionally fractions and 'Z', or "yyyy-MM-dd HH:mm:ss") in GMT; null if unparsable. */
    public static Date getGMTDate(String time) {
        if (time == null) {
            return null;
        }
        String t = time.replace('T', ' ').replace("Z", "");
        if (t.length() > 19) {
            t = t.substring(0, 19);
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
}
