package com.zenvetia.diibear.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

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

    /** Widens the view's touch area by these pixels on each side (through its parent's TouchDelegate). */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
