/*
 * Tests HappeningActivity, the school news list opened from the home screen's news tile. It checks
 * the list's order and fields, the reload after another child is chosen, each kind of entry
 * opening in its own screen, an announcement being marked read, and paging by scrolling to the end
 * even after a page failed. setUp clears the stored read records and waits for the first ten
 * entries. row() scrolls, idles and lays the list out again before taking a holder, so it still
 * works after the adapter has changed. drag() sends a finger drag that ends at rest.
 */
package com.zenvetia.diibear.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.MainWebActivity;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HappeningActivityTest {

    /**
     * Opened in setUp through the home screen's tile, not built directly.
     */
    private HappeningActivity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.signIn();
        // Read records left by an earlier test would hide the unread marker checked below, and
        // they would throw off the count of reads.
        StubServer.start(0).store.list("school_news_reads").asList().clear();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        withText(home.getWindow().getDecorView(), "学校动态").performClick();
        list = TestServer.next(home, HappeningActivity.class);
        rv = list.findViewById(R.id.rv_happening);
        // The first page holds ten entries.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
    }

    private View row(int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // a list changed since its last frame holds no rows until it is laid out again
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and the
        // layout above binds the row just scrolled to.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theChildsNewsShowNewestFirstAndFollowTheChosenChild() {
        assertEquals("圣诞联欢会精彩瞬间", text(0, R.id.tv_title));
        assertEquals("动态", text(0, R.id.tv_type));
        assertEquals("寒假放假通知", text(1, R.id.tv_title));
        assertEquals("园长办公室", text(1, R.id.tv_submit));
        assertEquals("2026-12-15 09:00", text(1, R.id.tv_date));

        list.findViewById(R.id.title_child).performClick();
        // Position 1 of the chooser's list is the second child.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // the list is emptied at once: scrolling before the answer binds no row of the old child
        rv.scrollBy(0, 5000);
        // The second child's list holds five entries.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("李小红", ((TextView) list.findViewById(R.id.title_child)).getText().toString());
        assertEquals("中二班家长会", text(1, R.id.tv_title));
    }

    @Test
    public void newsOpenInTheirScreensAndAnAnnouncementReadShowsInTheList() {
        row(0).performClick();
        HappeningDetailActivity happening = TestServer.next(list, HappeningDetailActivity.class);
        assertEquals("圣诞联欢会精彩瞬间", ((TextView) happening.findViewById(R.id.tv_title)).getText().toString());
        // The happening's single image becomes one child view of ll_images.
        assertEquals(1, ((ViewGroup) happening.findViewById(R.id.ll_images)).getChildCount());

        // Row 2 is an announcement that starts out unread.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tv_unread).getVisibility());
        row(2).performClick();
        AnnouncementDetailActivity announcement = TestServer.next(list, AnnouncementDetailActivity.class);
        assertEquals("请家长每日为孩子测量体温，如有发热请在家休息。", ((TextView) announcement.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("附件：流感预防指南.pdf", ((TextView) ((ViewGroup) announcement.findViewById(R.id.ll_attachments)).getChildAt(0)).getText().toString());
        // Checking the count first means row(2) is only looked up once the list holds all ten
        // entries again, with the marker now hidden.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 10 && row(2).findViewById(R.id.tv_unread).getVisibility() == View.GONE);
        // Opening the announcement stored exactly one read record.
        assertEquals(1, StubServer.start(0).store.list("school_news_reads").size());

        row(4).performClick();
        // Row 4 opens in MainWebActivity, which loads that announcement's page.
        MainWebActivity web = TestServer.next(list, MainWebActivity.class);
        assertEquals("家长开放日安排", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("/h5/announcement/805/"));
        // Opening it in the web screen also records a read, asynchronously, which brings the count
        // to two.
        TestServer.waitUntil(() -> StubServer.start(0).store.list("school_news_reads").size() == 2);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAlsoAfterAFailedOne() {
        String token = GlobalParams.token;
        // With a bad token, the next-page request made by scrolling to the end fails, and four
        // upward drags reach the end.
        GlobalParams.token = "expired";
        for (int i = 0; i < 4; i++) {
            drag(rv, 400, 10);
        }
        // Any toast marks the failed page.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        GlobalParams.token = token;
        // A drag back up and then down again reaches the end a second time, now with the real
        // token, so the list must ask for the page again.
        drag(rv, 10, 400);
        drag(rv, 400, 10);
        // The second page adds two entries to the first ten.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("家委会换届选举", text(10, R.id.tv_title));
        assertEquals("感恩节手工活动", text(11, R.id.tv_title));
    }

    static View withText(View root, String text) {
        // contentEquals compares with any CharSequence, so text with styling still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A finger drag on the view, held still at the end so that nothing flings. */
    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the view's horizontal centre.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart cover the distance in equal tenths: from 400 to 10, the first
            // move is at 400 + (10 - 400) * 1 / 10 = 361.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // A final move at the end point, 900 ms after the tenth step, leaves no velocity, so the
        // list does not fling when the finger lifts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        // Idling lets the work posted by the scroll run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
