/*
 * Tests EventCalendarActivity as reached from the event list. open() picks an event row, builds
 * the calendar from the intent the list started, and clicks the month arrows until December 2026.
 * Days are found by their number and their marks are read with isActivated. Slot rows are found by
 * their time text, and their tv_book label reads 预约, 已约满 or 已预约. Any step that loads a month or a
 * tab goes through loaded(). Bookings are checked in the booking_signs list of the server store.
 */
package com.zenvetia.diibear.module.mycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.mycalendar.dialog.EventNoticeDialog;
import com.zenvetia.diibear.module.mycalendar.dialog.EventNoticeModifyDialog;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EventCalendarActivityTest {

    /**
     * Kept so a test can resume the list after booking and destroy the calendar itself.
     */
    private ActivityController<EventPointmentActivity> list;
    private ActivityController<EventCalendarActivity> calendar;
    private EventCalendarActivity cal;

    @Test
    public void aMarkedDaysSlotIsBookedAndTheMonthShowsIt() {
        open("家长会预约");
        // In December 2026 days 18 and 22 are marked and day 24 is not.
        assertTrue(day(18).isActivated());
        assertTrue(day(22).isActivated());
        assertFalse(day(24).isActivated());
        day(18).performClick();
        Steps.layout(cal);
        assertEquals("预约", button("09:00-09:30").getText().toString());
        assertEquals("已约满", button("09:30-10:00").getText().toString());

        // the next month by its arrow: the 18th has no slots there, so nothing is offered
        cal.img_select_right.performClick();
        // The arrow loads January 2027, where day 5 is marked and the still-selected 18th lists no
        // slots.
        loaded();
        assertEquals("2027年January", cal.tv_select_date.getText().toString());
        assertTrue(day(5).isActivated());
        Steps.find(cal.mRecyclerView, "暂无可预约的时间段");
        assertNull(Steps.search(cal.mRecyclerView, "09:00-09:30"));

        // a swipe to the right goes back
        swipe(cal.mcvCalendar, 700);
        // Each month change reloads, so loaded() follows it before the title is read.
        loaded();
        assertEquals("2026年December", cal.tv_select_date.getText().toString());

        day(22).performClick();
        Steps.layout(cal);
        button("14:00-14:30").performClick();
        // Booking 14:00-14:30 on the 22nd fills tvAppointmentTime with the date and slot and shows
        // EventNoticeDialog.
        TestServer.waitUntil(() -> "2026-12-22 14:00-14:30".equals(cal.tvAppointmentTime.getText().toString()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EventNoticeDialog));
        Steps.layout(cal);
        assertEquals("已预约", button("14:00-14:30").getText().toString());
        // Once booked, the 22nd is no longer marked while the 18th still is, and slot 3103 is
        // signed for student 1.
        assertFalse(day(22).isActivated());
        assertTrue(day(18).isActivated());
        assertTrue(signed(3103));

        // back on the list, the event shows the booking
        list.pause().resume();
        // Pausing and resuming the list, as on a return to it, must bring the booking text into
        // its rows.
        TestServer.waitUntil(() -> Steps.search(list.get().mRecyclerView, "已预约：2026-12-22 14:00-14:30") != null);

        // Back leaves the calendar without a crash
        cal.onBackPressed();
        // The controller takes the calendar through destroy after Back.
        calendar.pause().stop().destroy();
    }

    @Test
    public void theLogTabMarksAndListsTheDaysEntriesAndTheActTabBringsTheSlotsBack() {
        open("家长会预约");
        day(9).performClick();
        cal.rb_log.performClick();
        // The log tab marks the days with entries, 2 and 9 but not 11 or 18. The still-selected
        // 9th lists its two entries.
        loaded();
        assertTrue(day(2).isActivated());
        assertTrue(day(9).isActivated());
        assertFalse(day(11).isActivated());
        assertFalse(day(18).isActivated());
        Steps.find(cal.mRecyclerView, "中心消毒，下午户外活动改在室内。");
        Steps.find(cal.mRecyclerView, "请家长明天为孩子带一件外套。");

        day(2).performClick();
        // Choosing the 2nd lists only that day's entry.
        Steps.layout(cal);
        Steps.find(cal.mRecyclerView, "今天的升旗仪式，孩子担任护旗手。");
        assertNull(Steps.search(cal.mRecyclerView, "请家长明天为孩子带一件外套。"));

        cal.rb_act.performClick();
        // Back on the act tab, the marks are the slot days again: 18 is marked and 9 is not.
        loaded();
        assertTrue(day(18).isActivated());
        assertFalse(day(9).isActivated());
        day(18).performClick();
        Steps.layout(cal);
        assertEquals("预约", button("09:00-09:30").getText().toString());
    }

    @Test
    public void fullAndSignedSlotsAreNotBookedAndABookingIsChangedAfterTheNotice() {
        open("校医体检预约");
        assertEquals(View.VISIBLE, cal.llAppointment.getVisibility());
        // This is the dialog count before the taps. Tapping a slot on the 29th and the already
        // booked 09:00 on the 28th must open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        day(29).performClick();
        Steps.layout(cal);
        button("10:00-10:30").performClick();
        day(28).performClick();
        Steps.layout(cal);
        assertEquals("已预约", button("09:00-09:30").getText().toString());
        button("09:00-09:30").performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        button("10:00-10:30").performClick();
        // Another slot on a day that has a booking opens EventNoticeModifyDialog, naming the new
        // slot.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof EventNoticeModifyDialog);
        assertTrue(shadowOf(notice).getMessage().toString().contains("2026-12-28,10:00-10:30"));
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button the booking moves to 10:00-10:30, and 09:00-09:30 reads 预约
        // again.
        TestServer.waitUntil(() -> "2026-12-28 10:00-10:30".equals(cal.tvAppointmentTime.getText().toString()));
        Steps.layout(cal);
        assertEquals("预约", button("09:00-09:30").getText().toString());
        assertEquals("已预约", button("10:00-10:30").getText().toString());
        // Of the three slots checked, only 3202 is signed afterwards.
        assertTrue(signed(3202));
        assertFalse(signed(3201));
        assertFalse(signed(3203));
    }

    /** From the home menu's event list, opens the event and goes to December 2026, where the seeded slots are. */
    private void open(String event) {
        list = Steps.openList();
        Steps.layout(list.get());
        Steps.row(list.get().mRecyclerView, event).performClick();
        TestServer.waitUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        calendar = Robolectric.buildActivity(EventCalendarActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        cal = calendar.get();
        loaded();
        Calendar now = Calendar.getInstance();
        // Counts months from now to December 2026 as year*12 plus the zero-based month. From March
        // 2025 that is 2026*12+11 - (2025*12+2) = 21 clicks right; a negative count clicks left
        // instead.
        int months = 2026 * 12 + 11 - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
        for (int i = 0; i < Math.abs(months); i++) {
            (months > 0 ? cal.img_select_right : cal.img_select_left).performClick();
            loaded();
        }
    }

    private void loaded() {
        // Waits until no ProgressDialog is showing, then lays out so rows and day cells from the
        // answer can be found.
        TestServer.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        Steps.layout(cal);
    }

    private View day(int day) {
        // The day cell is matched by the text of its number.
        return Steps.find(cal.mcvCalendar, String.valueOf(day));
    }

    /** The book button of the listed slot with that time. */
    private TextView button(String time) {
        return Steps.row(cal.mRecyclerView, time).findViewById(R.id.tv_book);
    }

    private static boolean signed(long slot) {
        // True if booking_signs holds a sign for that slot_id and student 1.
        return StubServer.start(0).store.list("booking_signs").asList().stream().anyMatch(e ->
                e.getAsJsonObject().get("slot_id").getAsLong() == slot
                        && e.getAsJsonObject().get("student_id").getAsLong() == 1);
    }

    /** A finger drag across the view by dx. */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // A rightward drag starts at x 100 and a leftward one at 980, leaving room for dx. y stays
        // at 200 throughout.
        float x = dx > 0 ? 100 : 980, y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // The finger makes five moves 10 ms apart, each a fifth of dx. For dx 700 it passes
            // 240, 380, 520, 660 and 800, and lifts at 800 after 60 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
