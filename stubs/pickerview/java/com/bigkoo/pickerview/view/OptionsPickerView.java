// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * One or two linked columns of options (each item shown by its toString()); the second column shows
 * the list that belongs to the first column's choice. Submit (or returnData) reports the indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker column1;
    private final NumberPicker column2;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private int index1;
    private int index2;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        index1 = options.option1;
        index2 = options.option2;
        // The columns here are plain NumberPicker widgets; the library draws its own WheelView
        // wheels instead.
        column1 = addColumn((picker, oldVal, newVal) -> {
            index1 = newVal;
            fillSecond();
        });
        column2 = addColumn((picker, oldVal, newVal) -> index2 = newVal);
        fill();
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        fill();
    }

    public void setSelectOptions(int option1, int option2) {
        index1 = option1;
        index2 = option2;
        fill();
    }

    /** Tells the listener the current choice (for a caller's own submit button). */
    public void returnData() {
        returnSelection(null);
    }

    @Override
    protected void returnSelection(View clicked) {
        if (column1.getValue() != index1) {
            index1 = column1.getValue();
            fillSecond();
        }
        if (items2 != null) index2 = column2.getValue();
        if (options.optionsSelectListener != null) {
            // The third index is always 0 in this stub, because it has only two columns; the
            // library also has a three-list setPicker that adds a third linked column.
            options.optionsSelectListener.onOptionsSelect(index1, items2 == null ? 0 : index2, 0, clicked);
        }
    }

    private void fill() {
        index1 = clamp(index1, items1.size());
        setValues(column1, texts(items1), index1);
        fillSecond();
    }

    private void fillSecond() {
        column2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        List<T> second = items2 != null && index1 < items2.size() ? items2.get(index1) : null;
        if (second == null) second = Collections.emptyList();
        index2 = clamp(index2, second.size());
        setValues(column2, texts(second), index2);
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static String[] texts(List<?> items) {
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(items.get(i));
        return out;
    }
}
