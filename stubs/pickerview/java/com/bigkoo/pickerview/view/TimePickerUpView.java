// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The app's own time picker variant (built by TimePickerUpBuilder); it works as TimePickerView. */
public class TimePickerUpView extends TimePickerView {
    public TimePickerUpView(PickerOptions options) {
        super(options);
    }
}
