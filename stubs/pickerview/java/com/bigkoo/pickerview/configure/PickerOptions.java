// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a builder collects for the picker view it builds. */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** 0 means the stand-in's own layout. */
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;

    /** null means the stand-in's default. */
    public Integer cancelColor;
    public Integer submitColor;
    public Integer titleBgColor;
    public Integer textColorCenter;
    /** In sp; 0 means the NumberPicker's default. */
    public int contentTextSize;
    public boolean isCenterLabel = true;

    public int option1;
    public int option2;

    /** year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
