/*
 * Builds a Sunday-first header and a 6×7 grid of day cells once, in the constructor, then redraws
 * them from three fields: year, month and selected day. show normalises a requested date and
 * redraws. go does the same and tells both listeners when the month changes. A cell tap selects
 * its day and reports it, and a horizontal swipe steps one month through go. Marks live in a map
 * of per-month sets that outlasts paging.
 */
package com.zenvetia.diibear.view.calendar.month;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.diibear.view.calendar.OnCalendarClickListener;
import com.zenvetia.diibear.view.calendar.OnCalendarMonthScrolledListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A month as a grid of day cells (weeks from Sunday). A marked day shows a dot under its number, the selected day a
 * filled circle. Tapping a day selects it; a horizontal swipe goes to the next or previous month. Marks are kept per
 * month. Months are 0-based.
 */
public class MonthCalendarView extends LinearLayout {
    private static final int MARK = Color.parseColor("#3FB8AF");
    /**
     * Six weeks of seven cells cover any month; even a 31-day month starting on Saturday needs
     * only 6 + 31 = 37 cells.
     */
    private final TextView[] cells = new TextView[42];
    /**
     * Keyed by year × 12 + month, so March 2024 (month 2) is 24290 and each month keeps its own
     * set of marked days.
     */
    private final Map<Integer, Set<Integer>> hints = new HashMap<>();
    private final int touchSlop;
    /**
     * After show, day always lies between 1 and the last day of the shown month.
     */
    private int year, month, day;
    /**
     * Written by both onInterceptTouchEvent and onTouchEvent, because a down that a day cell
     * consumes never reaches onTouchEvent here.
     */
    private float downX, downY;
    private OnCalendarClickListener clickListener;
    private OnCalendarMonthScrolledListener monthListener;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Each week row is 44dp tall and the header row is half that.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout names = new LinearLayout(context);
        addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, height / 2));
        // The labels run Sunday to Saturday, which matches the Sunday-based offset computed in
        // draw.
        for (char name : "日一二三四五六".toCharArray()) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(String.valueOf(name));
            names.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // The tag holds the cell's day number, or null for blank cells, and select ignores
                // null.
                cell.setOnClickListener(v -> select((Integer) v.getTag()));
                week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                cells[row * 7 + col] = cell;
            }
        }
        // Uses show, not go, so building the view never fires a page change.
        Calendar today = Calendar.getInstance();
        show(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarMonthScrolledListener(OnCalendarMonthScrolledListener listener) {
        monthListener = listener;
    }

    /**
     * Both neighbour-month setters simply go to the date given, so the caller must pass the month
     * it wants shown.
     */
    public void setToLastMonth(int year, int month, int day) {
        go(year, month, day);
    }

    public void setToNextMonth(int year, int month, int day) {
        go(year, month, day);
    }

    /** Shows the month of (year, month) with day selected; curMonth/curYear is the month shown before. */
    public void setToSomedayToView(int year, int month, int day, int curMonth, int curYear) {
        go(year, month, day);
    }

    /** Marks a day of the month shown. */
    public void addTaskHint(Integer day) {
        // Marks apply to the month currently shown; a mark added while on March stays in March's
        // set after paging away.
        monthHints(year, month).add(day);
        draw();
    }

    /** Unmarks these days of the month shown. */
    public void removeTaskHints(List<Integer> days) {
        monthHints(year, month).removeAll(days);
        draw();
    }

    /**
     * Creates an empty set on first access, so draw leaves an empty entry behind for every month
     * it shows.
     */
    private Set<Integer> monthHints(int y, int m) {
        Set<Integer> set = hints.get(y * 12 + m);
        if (set == null) {
            set = new HashSet<>();
            hints.put(y * 12 + m, set);
        }
        return set;
    }

    /** Shows another month and tells the listeners, as a page change does. */
    private void go(int y, int m, int d) {
        // Computed before show, which overwrites year and month. Listeners hear only real month
        // changes, and they get the normalised values.
        boolean changed = y != year || m != month;
        show(y, m, d);
        if (changed) {
            if (clickListener != null) {
                clickListener.onPageChange(year, month, day);
            }
            if (monthListener != null) {
                monthListener.onMonthPageChanged(year, month, day);
            }
        }
    }

    private void show(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The calendar is lenient, so month 12 rolls to January of the next year and month -1 to
        // December of the one before.
        c.set(y, m, 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Clamps the requested day into the month: 31 in February 2024 becomes 29, and 0 becomes
        // 1.
        day = Math.min(Math.max(d, 1), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        draw();
    }

    private void select(Integer d) {
        if (d == null) {
            return;
        }
        // A tap changes only the day, so listeners get onClickDate and never a page change from
        // it.
        day = d;
        draw();
        if (clickListener != null) {
            clickListener.onClickDate(year, month, day);
        }
    }

    private void draw() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        // The offset of day 1 in the Sunday-first grid: a month starting on Wednesday (DAY_OF_WEEK
        // 4) gives 3, so cell 3 shows "1".
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Set<Integer> marks = monthHints(year, month);
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - first + 1;
            boolean inMonth = d >= 1 && d <= days;
            // Cells outside the month lose their tag and clickability, so taps on them fall
            // through to this layout.
            cell.setTag(inMonth ? d : null);
            cell.setText(inMonth ? String.valueOf(d) : "");
            cell.setClickable(inMonth);
            // The activated and selected states are read back just below to choose the dot and
            // circle colours.
            cell.setActivated(inMonth && marks.contains(d));
            cell.setSelected(inMonth && d == day);
            // Unmarked cells still get a transparent dot of the same size, so the number sits at
            // the same height in every cell.
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(cell.isActivated() ? MARK : Color.TRANSPARENT);
            mark.setSize(dot, dot);
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mark);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(cell.isSelected() ? Color.parseColor("#FFD54F") : Color.TRANSPARENT);
            cell.setBackground(circle);
        }
    }

    /** Takes the gesture over from the day cells once it moves sideways. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is never taken here, so day cells still get their taps.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dx = ev.getX() - downX;
        // The gesture is taken over once the finger has moved past the touch slop and more
        // sideways than up or down; from then on onTouchEvent gets the rest of it.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    /** A sideways swipe longer than three touch slops goes one month on (leftwards) or back (rightwards). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // With a 24px slop the swipe must cover more than 72px. Moving the finger left (dx <
            // 0) goes forward a month.
            if (Math.abs(dx) > 3 * touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                // month + 1 can reach 12 or drop to -1, and show rolls it into the right year.
                go(year, month + (dx < 0 ? 1 : -1), day);
            }
        }
        // Consuming every event keeps the gesture coming here until the up.
        return true;
    }
}
