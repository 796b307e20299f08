/*
 * Robolectric tests of the school camera list screen, run against the stub server after signing
 * in. The first test opens the list from the home screen's menu, pages through it with synthetic
 * finger drags on the refresh layout, reloads it, and opens one camera's player. The second test
 * empties the server's camera list in place to show the empty tip, then restores it. Both tests
 * share TestServer's store, so the second test puts the saved cameras back in a finally block.
 */
package com.zenvetia.diibear.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EZCameraListActivityTest {

    @Before
    public void setUp() {
        // Signs in before every test so the screens can load data from the stub server.
        TestServer.signIn();
    }

    /**
     * Opens the list as a user would: it builds the home screen, clicks the menu pager's entry
     * with that label, and takes the activity the home screen started.
     */
    private EZCameraListActivity openFromHome() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        clickText(home.findViewById(R.id.menu_viewPager), "校园监控");
        return TestServer.next(home, EZCameraListActivity.class);
    }

    /**
     * Depth-first search from v for a TextView whose text equals text, which it clicks. If a
     * match's performClick returns false, the search goes on among later siblings. Returns false
     * when no click reported a handler.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // method returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A finger drag over the refresh layout: dy < 0 pulls up (load more), dy > 0 pulls down (refresh). */
    private static void drag(View layout, float dy) {
        // All four events share down time t and step 10 ms apart. Example: drag(layout, -300) goes
        // down at y=200, moves to 200-40=160, then to 200-300=-100, and lifts at -100.
        long t = SystemClock.uptimeMillis();
        float y = 200;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + Math.signum(dy) * 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /**
     * Reads room names from the adapter in adapter order rather than from visible rows, so it also
     * counts items that are off screen.
     */
    private static List<String> rooms(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CameraListAdapter) list.getAdapter()).getItem(i).getRoom_name());
        }
        return names;
    }

    @Test
    public void theSchoolsCamerasPageInAndOneOpensWithoutAStream() throws InterruptedException {
        EZCameraListActivity cameras = openFromHome();
        ListView list = cameras.findViewById(R.id.camera_listview);
        View refresh = cameras.findViewById(R.id.refreshLayout);
        // The first page holds five cameras.
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals(List.of("中二班教室", "午睡室", "大一班教室", "操场", "餐厅"), rooms(list));

        // Pulling up appends the second page of two cameras.
        drag(refresh, -300);
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 7);
        assertEquals(List.of("图书角", "大门"), rooms(list).subList(5, 7));
        drag(refresh, -300); // the last page is in: load-more is off
        // The pause and the always-true wait give any late page time to arrive before the count of
        // 7 and the absence of a toast are checked.
        Thread.sleep(300);
        TestServer.waitUntil(() -> true);
        assertEquals(7, list.getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Pulling down reloads from the first page, so the list drops back to five.
        drag(refresh, 300);
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 5);

        // Child 1 is the second row, 午睡室, which is the title the player must show.
        list.getChildAt(1).findViewById(R.id.btn_play).performClick();
        EZRealPlayNewActivity play = TestServer.next(cameras, EZRealPlayNewActivity.class);
        assertEquals("午睡室", ((TextView) play.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_no_stream).getVisibility());
    }

    @Test
    public void aSchoolWithoutCamerasShowsTheEmptyTipUntilCamerasComeBack() {
        // The store's array is edited in place, so the screen's request sees no cameras. saved
        // keeps a deep copy for restoring it.
        JsonArray cams = TestServer.start().store.list("cameras");
        JsonArray saved = cams.deepCopy();
        while (cams.size() > 0) cams.remove(0);
        try {
            EZCameraListActivity cameras = Robolectric.buildActivity(EZCameraListActivity.class).setup().get();
            ListView list = cameras.findViewById(R.id.camera_listview);
            TestServer.waitUntil(() -> cameras.findViewById(R.id.no_camera_tip_ly).getVisibility() == View.VISIBLE);
            assertEquals(0, list.getAdapter().getCount());

            // The cameras are put back before the pull-down, so the refresh finds five again.
            cams.addAll(saved);
            drag(cameras.findViewById(R.id.refreshLayout), 300);
            TestServer.waitUntil(() -> list.getAdapter().getCount() == 5);
            assertEquals(View.GONE, cameras.findViewById(R.id.no_camera_tip_ly).getVisibility());
        } finally {
            while (cams.size() > 0) cams.remove(0);
            cams.addAll(saved);
        }
    }
}
