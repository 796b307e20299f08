// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Columns for the year, month, day, hour, minute and second fields that setType turns on, limited to
 * the range of setRangDate and starting at setDate. Fields without a column keep setDate's value
 * (clamped to the range). Submit reports the chosen Date.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final int[] start;
    private final int[] end;
    private final int[] value = new int[6];
    private final int[] low = new int[6];
    private final int[] high = new int[6];
    private final int[] shownLow = {-1, -1, -1, -1, -1, -1};
    private final int[] shownHigh = {-1, -1, -1, -1, -1, -1};
    private final NumberPicker[] columns = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        int[] s = options.startDate != null ? fieldsOf(options.startDate) : new int[]{1900, 0, 1, 0, 0, 0};
        int[] e = options.endDate != null ? fieldsOf(options.endDate) : new int[]{2100, 11, 31, 23, 59, 59};
        boolean swap = compare(s, e) > 0;
        start = swap ? e : s;
        end = swap ? s : e;
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = i;
            // Each column in this stub is a platform NumberPicker added through addColumn, whereas
            // the library draws its own wheel views for the date and time columns.
            columns[i] = addColumn((picker, oldVal, newVal) -> onColumnChanged(field, newVal));
        }
        setDate(Calendar.getInstance());
    }

    /** Moves the columns to date (clamped to the range); null means now. */
    public void setDate(Calendar date) {
        int[] f = fieldsOf(date != null ? date : Calendar.getInstance());
        if (compare(f, start) < 0) f = start;
        if (compare(f, end) > 0) f = end;
        System.arraycopy(f, 0, value, 0, 6);
        normalize();
        refresh();
    }

    @Override
    protected void returnSelection(View clicked) {
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null && columns[i].getValue() != value[i] - low[i]) {
                onColumnChanged(i, columns[i].getValue());
            }
        }
        if (options.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value[0], value[1], value[2], value[3], value[4], value[5]);
        options.timeSelectListener.onTimeSelect(c.getTime(), clicked);
    }

    private void onColumnChanged(int field, int index) {
        value[field] = low[field] + index;
        normalize();
        refresh();
    }

    /** Works out each field's bounds from the fields above it and clamps the value into them. */
    private void normalize() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? start[i] : (i == 2 ? 1 : 0);
            int hi = atEnd ? end[i] : maxOf(i);
            if (i == 2) hi = Math.min(hi, daysInMonth(value[0], value[1]));
            value[i] = Math.max(lo, Math.min(value[i], hi));
            low[i] = lo;
            high[i] = hi;
            atStart = atStart && value[i] == start[i];
            atEnd = atEnd && value[i] == end[i];
        }
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker column = columns[i];
            if (column == null) continue;
            if (shownLow[i] != low[i] || shownHigh[i] != high[i]) {
                String[] texts = new String[high[i] - low[i] + 1];
                for (int k = 0; k < texts.length; k++) texts[k] = text(i, low[i] + k);
                setValues(column, texts, value[i] - low[i]);
                shownLow[i] = low[i];
                shownHigh[i] = high[i];
            } else if (column.getValue() != value[i] - low[i]) {
                column.setValue(value[i] - low[i]);
            }
        }
    }

    private int maxOf(int i) {
        switch (i) {
            case 0: return end[0];
            case 1: return 11;
            case 2: return 31;
            case 3: return 23;
            default: return 59;
        }
    }

    private static String text(int field, int v) {
        if (field == 0) return v + LABELS[0];
        if (field == 1) v++;
        return String.format(Locale.ROOT, "%02d", v) + LABELS[field];
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int[] fieldsOf(Calendar c) {
        int[] f = new int[6];
        for (int i = 0; i < 6; i++) f[i] = c.get(FIELDS[i]);
        return f;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 6; i++) {
            if (a[i] != b[i]) return Integer.compare(a[i], b[i]);
        }
        return 0;
    }
}
