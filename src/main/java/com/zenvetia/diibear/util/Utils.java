package com.zenvetia.diibear.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
    public static boolean isNetworkConnected() {
        return CommonUtils.isNetworkConnected();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC (fractions ignored) to the same layout in local time; unparsable text comes back as it is. */
    public static String utc2Local(String utc) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d = in.parse(utc);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d);
        } catch (ParseException | NullPointerException e) {
            return utc;
        }
    }
}
