/*
 * Checks MyAttendanceConfirmActivity's month figures, group dots, month stepping, empty months and
 * signing a month through PaintActivity. setUp reopens the ButterKnife debounce, signs in, opens
 * the screen from the home screen's attendance tile and waits through loaded(). Every later change
 * of month goes through pick() or an arrow click followed by loaded(), because each month arrives
 * asynchronously behind a load dialog. Helpers read text by id or find a view by its exact shown
 * text with a depth-first search of the view tree.
 */
package com.zenvetia.diibear.module.home.attendance_confirm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.king.signature.PaintActivity;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.AttenanceRuleListModel;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.home.attendance_confirm.adapter.MyAttenanceRuleAdapter;
import com.zenvetia.diibear.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyAttendanceConfirmActivityTest {

    /**
     * Opened anew in setUp for each test, so no month choice carries over between tests.
     */
    private MyAttendanceConfirmActivity screen;

    @Before
    public void setUp() throws Exception {
        // a test that ends right after a ButterKnife click leaves its debounce shut for the next test
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible lets the reflective write through regardless of the field's access, and
        // the null instance given to setBoolean works only because the field is static.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        TestServer.signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Idling the main looper runs the home screen's posted work, so its attendance tile is in
        // the view tree before find searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        // find returns null when no view shows exactly this label, and the click then throws a
        // NullPointerException.
        find(home.getWindow().getDecorView(), "考勤").performClick();
        screen = TestServer.next(home, MyAttendanceConfirmActivity.class);
        // Waiting here means every test starts with the first month's data loaded and laid out.
        loaded();
    }

    @Test
    public void aMonthIsShownAndConfirmedWithASignature() throws Exception {
        // pick sets the year and month wheels by their shown labels, submits and waits for that
        // month's load.
        pick("2026年", "11月");
        assertEquals("2026-11", text(R.id.tv_select_date));
        assertEquals("17/21", text(R.id.num_and_num));
        // The three counts are compared as a list so that one failure message shows all of them.
        assertEquals(Arrays.asList("1", "2", "1"), Arrays.asList(text(R.id.num_01), text(R.id.num_02), text(R.id.num_03)));
        assertNotNull(find(screen.findViewById(R.id.rv_data), "2026-11-13(周五)"));
        // dot locates each group by its name in the list and reads the colour of the circle in the
        // same row, so each group is expected to show its own colour.
        assertEquals(Arrays.asList(0xFF3B78EF, 0xFF6AB83F, 0xFFE95D55), Arrays.asList(dot("事假"), dot("病假"), dot("缺勤")));

        // leaving the pad without saving sends nothing
        screen.findViewById(R.id.tv_commit).performClick();
        // Robolectric records the startActivityForResult call without launching the pad, and the
        // recorded intent is reused as the request when a result is delivered.
        Intent padIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled result without data reaches the screen as if the user had backed out of the
        // pad.
        shadowOf(screen).receiveResult(padIntent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The month's record is read from the server's store, and a status that is still 1 shows
        // the cancel sent no confirmation.
        JsonObject month = StubServer.start(0).store.byId("attendance_months", 1701);
        assertEquals(1, month.get("status").getAsInt());

        screen.findViewById(R.id.tv_commit).performClick();
        padIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // This time the pad is really built from the recorded intent, so its own save path
        // produces the result.
        PaintActivity pad = Robolectric.buildActivity(PaintActivity.class, padIntent).setup().get();
        View paper = pad.findViewById(R.id.sig_pad);
        // Down, move and up form a single stroke, so the pad has a drawing to save.
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        pad.findViewById(R.id.sig_save).performClick();
        Intent signed = shadowOf(pad).getResultIntent();
        // The pad's own result code and data are delivered against the original request intent,
        // the way the platform would hand them back.
        shadowOf(screen).receiveResult(padIntent, shadowOf(pad).getResultCode(), signed);

        // The confirmation is sent asynchronously, and only once it has succeeded does the confirm
        // label show while the commit button goes away.
        TestServer.waitUntil(() -> screen.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_commit).getVisibility());
        // The signer's name is followed by a space and further text, so only the prefix is
        // checked.
        assertTrue(text(R.id.tv_who).startsWith("王芳 "));
        // The pad returns the saved image's file under the "path" extra, and matching its bytes to
        // the Base64-decoded stored signature shows the file was uploaded unchanged.
        byte[] png = Files.readAllBytes(new File(signed.getStringExtra("path")).toPath());
        assertArrayEquals(png, Base64.decode(month.get("signature").getAsString(), Base64.DEFAULT));
    }

    @Test
    public void monthsStepBackAndForthButNeverPastTheCurrentOne() {
        // The right arrow starts disabled because the first month shown is the furthest forward
        // the screen allows.
        View right = screen.findViewById(R.id.img_select_right);
        String current = text(R.id.tv_select_date);
        String figures = text(R.id.num_and_num);
        assertFalse(right.isEnabled());

        screen.findViewById(R.id.img_select_left).performClick();
        // Every arrow click starts a new load, so the screen is waited for and laid out again
        // before any text is read.
        loaded();
        assertNotEquals(current, text(R.id.tv_select_date));
        assertTrue(right.isEnabled());

        right.performClick();
        loaded();
        assertEquals(current, text(R.id.tv_select_date));
        // Going back and then forward must restore the same month with the same figures, not
        // figures left over from the earlier month.
        assertEquals(figures, text(R.id.num_and_num));
        assertFalse(right.isEnabled());
    }

    @Test
    public void aMonthWithoutRecordsShowsNothingToSign() {
        pick("2026年", "10月");
        // A month without records shows zero of zero.
        assertEquals("0/0", text(R.id.num_and_num));
        // The view with id rl_3 is gone for this month, and the list shows its no-records message
        // instead.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_3).getVisibility());
        assertNotNull(find(screen.findViewById(R.id.rv_data), "暂无考勤记录"));
    }

    @Test
    public void aRowReboundToAnotherGroupTakesThatGroupsDot() {
        pick("2026年", "11月");
        RecyclerView list = screen.findViewById(R.id.rv_data);
        MyAttenanceRuleAdapter adapter = (MyAttenanceRuleAdapter) list.getAdapter();
        // Rebinding this one holder several times behaves like a row that RecyclerView reuses for
        // different groups.
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        AttenanceRuleListModel sick = adapter.getData().get(1);
        // A group whose name has no colour of its own, reusing the second group's records so the
        // row still has data to bind.
        AttenanceRuleListModel other = new AttenanceRuleListModel("其他", sick.getDataList());
        int layoutDot = 0xFF999999;
        // The order other, sick, other makes the last bind follow one that coloured the dot, so
        // that bind must reset the colour rather than keep the sick group's.
        for (AttenanceRuleListModel group : Arrays.asList(other, sick, other)) {
            adapter.getData().set(0, group);
            adapter.onBindViewHolder(row, 0);
        }
        // The expected colour is the one the test calls the layout's own dot colour.
        assertEquals(layoutDot, ((GradientDrawable) row.getView(R.id.tv_circle_01).getBackground()).getColor().getDefaultColor());
    }

    /** Chooses the month in the month picker (its year and month columns) and waits for it to load. */
    private void pick(String year, String month) {
        screen.findViewById(R.id.tv_select_date).performClick();
        // The first child of pv_wheels holds the wheels, with the year column first and the month
        // column second.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pv_wheels)).getChildAt(0);
        choose((NumberPicker) wheels.getChildAt(0), year);
        choose((NumberPicker) wheels.getChildAt(1), month);
        // Submitting applies the chosen month and starts its load, which loaded() then waits for.
        screen.findViewById(R.id.pv_btn_submit).performClick();
        loaded();
    }

    private static void choose(NumberPicker column, String value) {
        // The value is the label's position among the displayed values, and a label that is not
        // shown gives an index of -1.
        column.setValue(Arrays.asList(column.getDisplayedValues()).indexOf(value));
    }

    /** Waits until the load dialog is gone and the lists are laid out. */
    private void loaded() {
        // The latest dialog is the load dialog, and polling until it is hidden marks the end of
        // the request.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View root = screen.getWindow().getDecorView();
        // An explicit measure and layout at 1080 by 1920 makes the lists create their rows, so
        // text searches and holder lookups can see them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The colour of the dot beside a group's name. */
    private int dot(String group) {
        // The name's parent is the row, and the dot view is looked up inside that row.
        View row = (View) find(screen.findViewById(R.id.rv_data), group).getParent();
        // The dot is a GradientDrawable, and the default colour of its colour state list is its
        // solid fill.
        return ((GradientDrawable) row.findViewById(R.id.tv_circle_01).getBackground()).getColor().getDefaultColor();
    }

    /** The view under root that shows this text, or null. */
    private static View find(View root, String text) {
        // Only an exact match of the whole text counts, so a label that merely contains the text
        // is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
