/*
 * Robolectric tests of the interest-course screen in the Chinese locale. setUp signs in, opens the
 * screen by its label on the home screen, and waits for three items: a header and the first
 * child's two classes. The tests read row texts, switch the child through the home screen's title
 * dialog (which the course screen follows and reloads for), and follow row buttons to the sign-in
 * history, lesson detail and all-course history screens. An English-locale variant checks the
 * translated labels. One test edits a class's times in the stub store in place and restores them.
 */
package com.zenvetia.diibear.module.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CommonCourseHomeActivityTest {

    private NewHomeActivity home;
    private CommonCourseHomeActivity courses;

    @Before
    public void setUp() {
        TestServer.signIn();
        home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Drains the main looper so the home screen's posted work has run before its label is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        withText(home.getWindow().getDecorView(), "兴趣课程").performClick();
        courses = TestServer.next(home, CommonCourseHomeActivity.class);
        // the header (history button) and the child's two classes
        TestServer.waitUntil(() -> list(courses).getAdapter().getItemCount() == 3);
    }

    /**
     * Measures and lays out the list at 1080x1920 on every call. Without a layout pass the
     * RecyclerView has no view holders, and findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.pull_load_more_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Only positions that fit in the laid-out area have holders. For any other position this call
     * throws a NullPointerException.
     */
    static View row(Activity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first view in depth-first order whose TextView text equals text, or null if none
     * matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void showsTheChildsSchedulesAndReloadsForAnotherChild() {
        // Position 0 is the header, so position 1 is the first class.
        View art = row(courses, 1);
        assertEquals("美术启蒙 (按课时)", text(art, R.id.tv_course_title));
        assertEquals("美术一班", text(art, R.id.tv_course_class));
        assertEquals("301教室", text(art, R.id.tv_course_room));
        assertEquals("12", text(art, R.id.tv_spare_time));
        // Each time slot ends with a newline, the last one included.
        assertEquals("周一 16:00-17:00\n周三 16:00-17:00\n", text(art, R.id.tv_class_time));
        assertEquals("英语绘本 (按周期)", text(row(courses, 2), R.id.tv_course_title));
        // The button is 72 px wide here and 144 px in the English test.
        assertEquals(72, art.findViewById(R.id.btn_course_signed).getLayoutParams().width);

        home.findViewById(R.id.title_child).performClick();
        // Dialog item 1 picks the second child. The choice shows on the course screen's title and
        // reloads its list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

        assertEquals("李小红", text(courses.findViewById(R.id.title_bar), R.id.title_child));
        // Two items: the header and the second child's single class.
        TestServer.waitUntil(() -> list(courses).getAdapter().getItemCount() == 2);
        assertEquals("音乐律动 (按课时)", text(row(courses, 1), R.id.tv_course_title));
        assertEquals("周五 16:00-17:00\n周日 09:00-10:00\n", text(row(courses, 1), R.id.tv_class_time));
    }

    @Test
    public void aRowReboundToACourseWithoutClassTimesShowsNone() {
        // The class with id 43 is the one the second child's 音乐律动 row is bound to. Its time list
        // is emptied in place, and saved keeps a copy.
        JsonArray times = StubServer.start(0).store.byId("enrichment_klasses", 43).getAsJsonArray("class_time_list");
        JsonArray saved = times.deepCopy();
        while (times.size() > 0) times.remove(0);
        try {
            home.findViewById(R.id.title_child).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            TestServer.waitUntil(() -> list(courses).getAdapter().getItemCount() == 2);
            assertEquals("音乐律动 (按课时)", text(row(courses, 1), R.id.tv_course_title));
            assertEquals("", text(row(courses, 1), R.id.tv_class_time));
        } finally {
            // The array was emptied, so adding the copy restores exactly the original times.
            times.addAll(saved);
        }
    }

    @Test
    public void aRowsButtonOpensThatCoursesSignInHistory() {
        row(courses, 1).findViewById(R.id.btn_course_signed).performClick();
        SignHistoryActivity history = TestServer.next(courses, SignHistoryActivity.class);

        // The history title uses the class name with the type label, while the list row uses the
        // course name.
        assertEquals("美术一班 (按课时)", text(history.getWindow().getDecorView(), R.id.t_service));
        TestServer.waitUntil(() -> list(history).getAdapter().getItemCount() == 3);
        assertEquals("2026-12-16 16:00-17:00", text(row(history, 0), R.id.tv_sign_date));
        assertEquals("已签到", text(row(history, 0), R.id.tv_sign_status));
        assertEquals("缺勤", text(row(history, 1), R.id.tv_sign_status));
    }

    @Test
    public void aRowOpensTheLessonDetail() {
        row(courses, 2).performClick();
        CourseDetailActivity detail = TestServer.next(courses, CourseDetailActivity.class);
        View root = detail.getWindow().getDecorView();

        // Waits on the class field, because the detail is filled in after the screen opens.
        TestServer.waitUntil(() -> text(root, R.id.tv_course_class).equals("英语A班"));
        assertEquals("课程详情", text(root, R.id.t_service));
        assertEquals("英语绘本 (按周期)", text(root, R.id.tv_course_title));
        assertEquals("205教室", text(root, R.id.tv_course_room));
        assertEquals("5", text(root, R.id.tv_spare_time));
        assertEquals("周二 15:30-16:30", text(root, R.id.tv_class_time));
    }

    @Test
    public void theHeaderOpensTheAllCourseHistory() {
        row(courses, 0).findViewById(R.id.btn_history_signed).performClick();
        HistorySignedActivity history = TestServer.next(courses, HistorySignedActivity.class);

        assertEquals("历史签到", text(history.getWindow().getDecorView(), R.id.t_service));
        TestServer.waitUntil(() -> list(history).getAdapter().getItemCount() == 4);
        assertEquals("英语A班", text(row(history, 1), R.id.tv_course_class));
        assertEquals("请假", text(row(history, 1), R.id.tv_sign_status));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideChinaTheRawTypeAndWeekdayShowAndTheButtonIsWider() {
        View art = row(courses, 1);
        assertEquals("美术启蒙 (By Lesson)", text(art, R.id.tv_course_title));
        assertEquals("Mon 16:00-17:00\nWed 16:00-17:00\n", text(art, R.id.tv_class_time));
        assertEquals(144, art.findViewById(R.id.btn_course_signed).getLayoutParams().width);

        art.findViewById(R.id.btn_course_signed).performClick();
        SignHistoryActivity history = TestServer.next(courses, SignHistoryActivity.class);
        assertEquals("美术一班 (By Lesson) ", text(history.getWindow().getDecorView(), R.id.t_service));
    }

    @Test
    public void aChildWithoutAttendanceSeesNoData() {
        home.findViewById(R.id.title_child).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        row(courses, 0).findViewById(R.id.btn_history_signed).performClick();
        HistorySignedActivity history = TestServer.next(courses, HistorySignedActivity.class);

        TestServer.waitUntil(() -> history.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list(history).getAdapter().getItemCount());
    }
}
