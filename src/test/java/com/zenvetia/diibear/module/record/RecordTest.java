/*
 * Tests the interactions screen and the list of moments awaiting the parent's confirmation against
 * the stub server. setUp signs in and starts the server; every screen built here is recorded in
 * started so tearDown can destroy those still alive. The interaction lists are read from the first
 * fragment's fields by reflection. Rows of any RecyclerView are fetched after running the main
 * looper. History paging is exercised by real touch events on the refresh layout and by waiting on
 * its loadingMore flag. Confirmations are re-read by pausing and resuming the collection screen.
 */
package com.zenvetia.diibear.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.InterationsModel;
import com.zenvetia.diibear.module.moments.InteractionsParentDetailActivity;
import com.zenvetia.diibear.stubserver.Json;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Interactions (J8) and the moments awaiting confirmation (J9), each screen started as its caller starts
 * it (no extras), against the stand-in server, signed in as guardian 101 (王芳), child 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private StubServer server;
    /**
     * Controllers of every screen a test builds, in build order; tearDown walks this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Skips screens already destroyed, since destroying twice through the controller is
            // not wanted.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** J8: a new comment on the guardian's moment is listed as current, the seeded read ones as history; a row opens its batch. */
    @Test
    public void interactionsListAndOpenTheMoment() {
        // An unread comment by guardian 102 on moment 9002, which the screen should list as
        // current.
        comment(9002, "今天也很棒", "2026-12-17 07:00:00");
        PendindAndInterationsActivity a = start(PendindAndInterationsActivity.class);
        // Both lists load asynchronously, so the test waits until each has at least one row.
        TestServer.waitUntil(() -> rows(a, R.id.rv_data).size() > 0 && rows(a, R.id.rv_history).size() > 0);
        assertEquals("今天也很棒", rows(a, R.id.rv_data).get(0).getComment());
        assertTrue(rows(a, R.id.rv_history).stream().anyMatch(i -> "小明真棒！".equals(i.getComment())));
        // The current row shows the commenter's name from the added comment.
        assertEquals("张伟", ((TextView) row(a, R.id.rv_data, 0).findViewById(R.id.tv_title_lease)).getText().toString());

        row(a, R.id.rv_data, 0).performClick();
        InteractionsParentDetailActivity detail = TestServer.next(a, InteractionsParentDetailActivity.class);
        // The detail screen receives the tapped row's batch id; -1 would mean the extra was
        // missing.
        assertEquals(9002, detail.getIntent().getIntExtra("batch_id", -1));
    }

    /** J8: what was current on one visit is history on the next; history comes 10 a page and load-more appends the next page, also after a failed one. */
    @Test
    public void currentMovesToHistoryAndHistoryPages() {
        // A copy of moment 9002 under batch 9902, with an empty student list. It carries twelve
        // comments of its own without touching the seeded moment.
        JsonObject m = server.store.find("moments", "batch_id", "9002").deepCopy();
        m.addProperty("batch_id", 9902);
        m.add("student_ids", new com.google.gson.JsonArray());
        server.store.list("moments").add(m);
        // Dates end in seconds 00 to 11 (%02d pads to two digits), so comment 0 is the oldest and
        // comment 11 the newest.
        for (int k = 0; k < 12; k++) comment(9902, "旧评论" + k, String.format("2025-01-01 00:00:%02d", k));

        PendindAndInterationsActivity first = start(PendindAndInterationsActivity.class);
        // On the first visit all twelve comments on 9902 are current.
        TestServer.waitUntil(() -> rows(first, R.id.rv_data).stream().filter(i -> i.getPhoto_batch() == 9902).count() == 12);

        // A second visit finds them already seen, so they move to history. Only the first page of
        // 10 loads, and the current list is empty.
        PendindAndInterationsActivity again = start(PendindAndInterationsActivity.class);
        TestServer.waitUntil(() -> rows(again, R.id.rv_history).size() == 10);
        assertTrue(rows(again, R.id.rv_data).isEmpty());
        assertTrue(((TextView) again.findViewById(R.id.tv_tips)).getText().toString().contains("暂无新的互动"));
        // The oldest comment lies past the first page of 10, so it is not shown yet.
        assertFalse(rows(again, R.id.rv_history).stream().anyMatch(i -> "旧评论0".equals(i.getComment())));

        // the sign-in lapses for one load-more, which fails; the next asks for page 2 again
        String token = GlobalParams.token;
        // An invalid token makes this load-more fail. The token is restored right after, so the
        // next attempt succeeds.
        GlobalParams.token = "lapsed";
        scrollToEnd(again);
        GlobalParams.token = token;
        // The failed page added nothing.
        assertEquals(10, rows(again, R.id.rv_history).size());
        scrollToEnd(again);
        List<InterationsModel> history = rows(again, R.id.rv_history);
        assertTrue(history.size() > 10);
        // The retry asked for page 2 again and appended it, so the oldest comment now closes the
        // list.
        assertEquals("旧评论0", history.get(history.size() - 1).getComment());
    }

    /** J9: the child's unconfirmed moments are listed; confirming one (after the no-photo mistake) leaves the other, and confirming the last empties the list. */
    @Test
    public void confirmAMomentAwaitingTheParent() {
        // Built without an Intent and recorded in started so tearDown destroys it.
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        started.add(c);
        CollectionActivity a = c.get();
        // The child has two seeded unconfirmed moments.
        TestServer.waitUntil(() -> count(a, R.id.recycler_collection) == 2);
        assertEquals("刘洋", ((TextView) row(a, R.id.recycler_collection, 0).findViewById(R.id.tv_name)).getText().toString());

        row(a, R.id.recycler_collection, 0).performClick();
        ValidatedActivity v = TestServer.next(a, ValidatedActivity.class);
        assertEquals("教室", ((TextView) row(v, R.id.rv_photos, 0).findViewById(R.id.tv_takendate)).getText().toString());
        // Tapping the only photo deselects it, so the confirm press below is refused with a toast
        // and the screen stays open.
        row(v, R.id.rv_photos, 0).performClick();
        idle();
        v.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(v.isFinishing());

        // Tapping again reselects the photo, so this confirm is accepted.
        row(v, R.id.rv_photos, 0).performClick();
        idle();
        v.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitUntil(v::isFinishing);
        // The screen returns RESULT_OK, which its caller can use to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());

        // Pausing and resuming makes the list load again, now without the confirmed moment.
        c.pause().resume();
        TestServer.waitUntil(() -> count(a, R.id.recycler_collection) == 1);
        assertEquals("陈静", ((TextView) row(a, R.id.recycler_collection, 0).findViewById(R.id.tv_name)).getText().toString());

        row(a, R.id.recycler_collection, 0).performClick();
        ValidatedActivity last = TestServer.next(a, ValidatedActivity.class);
        idle();
        // The last moment is confirmed with its photos as first shown, with no taps on them.
        last.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitUntil(last::isFinishing);
        c.pause().resume();
        TestServer.waitUntil(() -> count(a, R.id.recycler_collection) == 0);
    }

    // ---- steps ----

    private void comment(long batchId, String text, String date) {
        // Each comment gets a fresh store id and is written as from guardian 102 on the parent
        // side, with the given batch, text and date.
        server.store.list("moment_comments").add(Json.obj("id", server.store.nextId(), "batch_id", batchId,
                "comment_by_id", 102, "comment_by_name", "张伟", "avatar", "/files/photo1.png", "comment_text", text,
                "comment_date", date, "comment_from", "parent", "humanize_zh", "刚刚", "humanize_en", "just now"));
    }

    private <T extends Activity> T start(Class<T> cls) {
        // An empty Intent, as the screens' callers use; setup runs create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent()).setup();
        started.add(c);
        return c.get();
    }

    /** The user drags the list up and it flings to its end; the load-more that starts is waited for. */
    private static void scrollToEnd(PendindAndInterationsActivity a) {
        // The touch events go to the refresh layout. The scrolling container is the history list's
        // grandparent.
        View layout = a.findViewById(R.id.ref_refresh);
        View scroll = (View) a.findViewById(R.id.rv_history).getParent().getParent();
        // Starts at the top, so the drag begins from a known offset.
        scroll.scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        touch(layout, t, MotionEvent.ACTION_DOWN, 300);
        // A move from y 300 to 260 is an upward drag of 40 pixels.
        touch(layout, t, MotionEvent.ACTION_MOVE, 260);
        // The huge offset is clamped to the end of the content, so the lift-off below happens with
        // the list at its end.
        scroll.scrollTo(0, 100000);
        touch(layout, t, MotionEvent.ACTION_UP, 260);
        // Waits on the layout's private loadingMore flag, so the load-more request has answered
        // before the caller asserts.
        TestServer.waitUntil(() -> !ReflectionHelpers.<Boolean>getField(layout, "loadingMore"));
    }

    private static void touch(View v, long t, int action, float y) {
        // Down time t is shared by the whole gesture. x is the view's horizontal centre and meta
        // state is 0. recycle returns the event to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The rows the fragment's list shows (its adapter's list). */
    private static List<InterationsModel> rows(PendindAndInterationsActivity a, int rvId) {
        // Reads the live lists of the first fragment. rv_data maps to dataList; any other id maps
        // to dataHistory.
        return ReflectionHelpers.getField(a.getSupportFragmentManager().getFragments().get(0), rvId == R.id.rv_data ? "dataList" : "dataHistory");
    }

    private static View row(Activity a, int rvId, int position) {
        RecyclerView rv = a.findViewById(rvId);
        // Runs pending layout first. findViewHolderForAdapterPosition returns null for a row that
        // has not been laid out.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a, int rvId) {
        // Counts the adapter's items, which need no layout, unlike row.
        return ((RecyclerView) a.findViewById(rvId)).getAdapter().getItemCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
