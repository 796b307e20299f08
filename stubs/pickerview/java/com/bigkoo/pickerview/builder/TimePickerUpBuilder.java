// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerUpView;

import java.util.Calendar;

/** The app's own variant of TimePickerBuilder; it builds a TimePickerUpView. */
public class TimePickerUpBuilder extends TimePickerBuilder {

    public TimePickerUpBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    @Override
    public TimePickerUpBuilder setType(boolean[] type) {
        super.setType(type);
        return this;
    }

    @Override
    public TimePickerUpBuilder setCancelColor(int color) {
        super.setCancelColor(color);
        return this;
    }

    @Override
    public TimePickerUpBuilder setSubmitColor(int color) {
        super.setSubmitColor(color);
        return this;
    }

    @Override
    public TimePickerUpBuilder setRangDate(Calendar startDate, Calendar endDate) {
        super.setRangDate(startDate, endDate);
        return this;
    }

    @Override
    public TimePickerUpView build() {
        return new TimePickerUpView(options);
    }
}
