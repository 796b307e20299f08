// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * The panel shared by the pickers: a bar with cancel/submit (or the caller's own layout) over a row of
 * NumberPicker columns. It is shown over the activity's content view, dimming the rest (a tap there or
 * Back cancels), or in a bottom dialog when isDialog(true) was set or there is no activity.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions options;
    private final LinearLayout panel;
    /** The row the columns go in. */
    private final LinearLayout wheels;
    private FrameLayout overlay;
    private Dialog dialog;

    /**
     * @param libraryContainerName id name the library's own custom layouts use for the wheel container
     *                             (accepted besides R.id.pv_wheels)
     */
    protected BasePickerView(PickerOptions options, String libraryContainerName) {
        this.options = options;
        this.context = options.context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(context);
        View top;
        ViewGroup holder;
        if (options.layoutRes != 0) {
            top = inflater.inflate(options.layoutRes, panel, false);
            panel.addView(top);
            holder = top.findViewById(R.id.pv_wheels);
            if (holder == null) {
                int id = context.getResources().getIdentifier(libraryContainerName, "id", context.getPackageName());
                if (id != 0 && top.findViewById(id) instanceof ViewGroup) holder = top.findViewById(id);
            }
        } else {
            top = inflater.inflate(R.layout.pv_picker, panel, false);
            panel.addView(top);
            holder = top.findViewById(R.id.pv_wheels);
            TextView cancel = top.findViewById(R.id.pv_btn_cancel);
            TextView submit = top.findViewById(R.id.pv_btn_submit);
            if (options.cancelColor != null) cancel.setTextColor(options.cancelColor);
            if (options.submitColor != null) submit.setTextColor(options.submitColor);
            if (options.titleBgColor != null) top.findViewById(R.id.pv_title_bar).setBackgroundColor(options.titleBgColor);
            cancel.setOnClickListener(v -> dismiss());
            submit.setOnClickListener(v -> {
                returnSelection(v);
                dismiss();
            });
        }
        ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (holder == null) {
            panel.addView(wheels, rowParams);
        } else {
            holder.removeAllViews();
            holder.addView(wheels, rowParams);
        }
        if (options.layoutRes != 0 && options.customListener != null) {
            options.customListener.customLayout(top);
        }
    }

    /** Tells the listener the current choice; clicked is the submit view, or null. */
    protected abstract void returnSelection(View clicked);

    protected NumberPicker addColumn(NumberPicker.OnValueChangeListener listener) {
        NumberPicker column = new NumberPicker(context);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 this stub ignores the centre text colour and the content text size, because
        // NumberPicker gained setTextColor and setTextSize only in API 29. The library's own wheel
        // view draws its text itself and applies both settings on every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            if (options.textColorCenter != null) column.setTextColor(options.textColorCenter);
            if (options.contentTextSize > 0) {
                column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, context.getResources().getDisplayMetrics()));
            }
        }
        column.setOnValueChangedListener(listener);
        wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return column;
    }

    /** Puts values in the column (one blank row when empty) and selects index, clamped. */
    protected static void setValues(NumberPicker column, String[] values, int index) {
        if (values.length == 0) values = new String[]{""};
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(values.length - 1);
        column.setDisplayedValues(values);
        column.setValue(Math.max(0, Math.min(index, values.length - 1)));
        column.setWrapSelectorWheel(false);
    }

    public void show() {
        if (isShowing()) return;
        if (panel.getParent() instanceof ViewGroup) ((ViewGroup) panel.getParent()).removeView(panel);
        ViewGroup parent = options.isDialog ? null : contentParent();
        if (parent == null) {
            Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(panel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            d.setCanceledOnTouchOutside(true);
            d.setOnDismissListener(x -> {
                if (dialog == x) dialog = null;
            });
            Window w = d.getWindow();
            if (w != null) {
                w.setGravity(Gravity.BOTTOM);
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog = d;
            d.show();
            return;
        }
        FrameLayout o = new FrameLayout(context);
        o.setBackgroundColor(0x60000000);
        o.setClickable(true);
        o.setOnClickListener(v -> dismiss());
        o.setFocusableInTouchMode(true);
        o.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        o.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(o, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = o;
        o.requestFocus();
    }

    public void dismiss() {
        if (overlay != null) {
            FrameLayout o = overlay;
            overlay = null;
            if (o.getParent() instanceof ViewGroup) ((ViewGroup) o.getParent()).removeView(o);
        }
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    protected boolean isShowing() {
        return overlay != null || (dialog != null && dialog.isShowing());
    }

    /** The activity's content view, or null when the context is not an activity's. */
    private ViewGroup contentParent() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) return null;
        Window w = ((Activity) c).getWindow();
        if (w == null) return null;
        View content = w.getDecorView().findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }
}
