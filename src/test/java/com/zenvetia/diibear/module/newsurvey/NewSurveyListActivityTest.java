/*
 * Drives the survey list from the home screen against the stub server: it opens the list through
 * the home menu entry and checks the first page of rows. It then adds a survey to the server's
 * store and pulls the list down to reload it, and scrolls to the end to load the next page. Rows
 * are read through row, which scrolls first, because a RecyclerView only has holders for rows it
 * has laid out. setUp signs in and resets the survey data, so each test starts from the seeded
 * surveys.
 */
package com.zenvetia.diibear.module.newsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSurveyListActivityTest {

    @Before
    public void setUp() {
        TestServer.signIn();
        SurveyTests.resetSurveys();
    }

    /**
     * Scrolls the row into view and idles the main looper so the row is laid out before its holder
     * is looked up; findViewHolderForAdapterPosition returns null for a position with no laid-out
     * row, and this helper would then throw.
     */
    private static String row(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theChildsSurveysComeInPagesAndAPullReloads() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SurveyTests.withText(home.getWindow().getDecorView(), "问卷调查").performClick();
        NewSurveyListActivity list = TestServer.next(home, NewSurveyListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_survey_teacher);
        // Five rows make the first page here; the reload below keeps that count, and the second
        // page raises it to eight.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("家长满意度调查", row(rv, 0, R.id.text_survey_title));
        assertEquals("截止日期：2099-12-31", row(rv, 0, R.id.text_survey_date));
        assertEquals("未填写", row(rv, 0, R.id.text_survey_status));
        assertEquals("午餐口味调查", row(rv, 2, R.id.text_survey_title));
        assertEquals("已填写", row(rv, 2, R.id.text_survey_status));

        // a teacher publishes one more; pulling the list down shows it on top
        SurveyTests.store().list("surveys").add(JsonParser.parseString("{\"id\": 5001, \"title\": \"新学期调查\", \"description\": \"x\","
                + " \"author_name\": \"陈老师\", \"author_url\": \"\", \"publish_date\": \"2026-12-16 09:00\", \"due_date\": \"2099-12-31\","
                + " \"klass_ids\": [11], \"is_mandatory\": false, \"need_sign\": false, \"is_realname\": false, \"questions\": []}"));
        // Back to the top before pulling, since the earlier row reads left the list scrolled to
        // position 2.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        PtrFrameLayout ptr = list.findViewById(R.id.ptr_layout_teacher);
        // the test's clock stands still while the looper idles: the header's scrolling must take no time
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // A downward drag on the frame from y 10 to y 400 is the pull; SurveyTests.drag idles the
        // looper afterwards.
        SurveyTests.drag(ptr, 10, 400);
        TestServer.waitUntil(() -> "新学期调查".equals(row(rv, 0, R.id.text_survey_title)));
        // The new survey is on top while the count stays five, so the reload shows the first page
        // again rather than adding to it.
        assertEquals(5, rv.getAdapter().getItemCount());

        // scrolling to the end loads the next page
        SurveyTests.drag(rv, 400, 10);
        // Two upward drags from y 400 to y 10; the wait then expects the three rows of the second
        // page, for eight in all.
        SurveyTests.drag(rv, 400, 10);
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("期末家长会反馈", row(rv, 7, R.id.text_survey_title));
        assertEquals("已过期", row(rv, 7, R.id.text_survey_status));
        // a survey without author or description shows none, also on a recycled row
        assertEquals("兴趣班报名意向", row(rv, 4, R.id.text_survey_title));
        assertEquals("", row(rv, 4, R.id.text_name));
        assertEquals("", row(rv, 4, R.id.text_survey_description));
    }
}
