/*
 * Drives the booking-event list under Robolectric: Steps opens it from the home menu, synthetic
 * drags on its refresh layout load more or reload it, and the adapter's item count is checked
 * after each load. A load-more takes the count from 10 to 12, and a pull-down or a pause and
 * resume brings it back to 10. Row taps are judged by what the shadow's started-activity queue
 * holds. The second test picks another child first and expects the empty view.
 */
package com.zenvetia.diibear.module.mycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EventPointmentActivityTest {

    @Test
    public void eventsArePagedRefreshedAndOpenTheirCalendar() {
        ActivityController<EventPointmentActivity> c = Steps.openList();
        EventPointmentActivity list = c.get();
        assertEquals(10, Steps.count(list));

        // pulling up at the end loads the second page; pulling down reloads the first only
        Steps.layout(list);
        // A negative dy drags upward, which appends the next page; 12 - 10 shows that this page
        // holds two rows.
        pull(list.refreshLayout, -600);
        TestServer.waitUntil(() -> Steps.count(list) == 12);
        pull(list.refreshLayout, 600);
        TestServer.waitUntil(() -> Steps.count(list) == 10);

        // coming back (from a calendar) after a load-more shows the first page again, not a duplicate
        Steps.layout(list);
        pull(list.refreshLayout, -600);
        TestServer.waitUntil(() -> Steps.count(list) == 12);
        c.pause().resume();
        // A count of 10 rather than 22 shows that the resume replaced the rows instead of
        // appending the first page again.
        TestServer.waitUntil(() -> Steps.count(list) == 10);

        // a closed event opens nothing; an open one opens its calendar
        Steps.layout(list);
        pull(list.refreshLayout, -600);
        TestServer.waitUntil(() -> Steps.count(list) == 12);
        // Laid out again so that rows from the second page have views the lookup by text can
        // reach.
        Steps.layout(list);
        Steps.row(list.mRecyclerView, "秋季开放日预约").performClick();
        assertNull(shadowOf(list).peekNextStartedActivity());
        Steps.row(list.mRecyclerView, "家长会预约").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EventCalendarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2101, open.getIntExtra("id", -1));
        assertEquals("家长会预约", open.getStringExtra("title"));
    }

    @Test
    public void aChildWithoutEventsSeesTheEmptyView() {
        TestServer.signIn();
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(1);
        EventPointmentActivity list = Robolectric.buildActivity(EventPointmentActivity.class).setup().get();
        TestServer.waitUntil(() -> list.mRecyclerView.getAdapter() != null);
        Steps.layout(list);
        assertEquals(View.VISIBLE, list.mRecyclerView.findViewById(R.id.name).getVisibility());
    }

    /** A finger drag over the refresh layout: down, by dy in steps, up. */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // Upward drags start at y=1500 and downward ones at y=300, so a 600 px drag either way
        // ends at 900, inside the 1920 px window that Steps.layout sets.
        float x = 540, y = dy < 0 ? 1500 : 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move adds a tenth of dy 10 ms after the last; for dy=-600 the y values run
            // 1440, 1380 ... 900.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
