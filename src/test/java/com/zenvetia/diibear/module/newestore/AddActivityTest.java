/*
 * Fills in the activity-application form opened from the home menu and checks what the stub server
 * stores when it is submitted. The helpers drive the sub-screens the form opens: type and limit
 * choices through Screens.choose, times through Screens.pickTime, classes in ClassActivity and
 * per-class joiner counts in ClassNumActivity, each returning to the form before the next step.
 * setUp signs in, removes the server's drafts and empties the static AddActivity.classList, which
 * open then waits to hold two classes. created submits the form and returns the last stored
 * activity.
 */
package com.zenvetia.diibear.module.newestore;

import static com.zenvetia.diibear.module.newestore.Screens.choose;
import static com.zenvetia.diibear.module.newestore.Screens.pickTime;
import static com.zenvetia.diibear.module.newestore.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.view.Dialog.ActivitySaveDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
        server.store.root().remove("estore_activity_drafts");
        // classList is static, so it is emptied before each test; otherwise open's wait for two
        // classes could pass on a previous test's list.
        AddActivity.classList = new ArrayList<>();
    }

    @After
    public void tearDown() {
        Screens.destroyAll();
    }

    private AddActivity open() {
        AddActivity add = Screens.fromHome("活动申请", AddActivity.class);
        // The form is ready once two classes have loaded and the latest dialog is no longer
        // showing.
        TestServer.waitUntil(() -> AddActivity.classList.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        return add;
    }

    private static void text(AddActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(AddActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Theme, content, place, both times and the deadline, a joiner and an open type: a class activity. */
    private static void fillClassActivity(AddActivity add) {
        text(add, R.id.edt_theme, "亲子运动会");
        text(add, R.id.edt_content, "家长和孩子一起参加");
        text(add, R.id.edt_place, "操场");
        tap(add, R.id.check_item1);
        tap(add, R.id.check_item3);
        tap(add, R.id.tv_type);
        // The second type option is the class activity: the restored draft reads it back as 班级活动,
        // and the created record has activity_type 2.
        choose(R.id.tv_chooseTwo);
        pickTime(add, R.id.tv_startTime);
        pickTime(add, R.id.tv_endTime);
        pickTime(add, R.id.tv_signEnd);
    }

    /** Both classes chosen in ClassActivity. */
    private static void chooseBothClasses(AddActivity add) {
        tap(add, R.id.tv_class);
        ClassActivity classes = Screens.next(add, ClassActivity.class);
        RecyclerView list = classes.findViewById(R.id.mRecyclerView);
        TestServer.waitUntil(() -> list.getChildCount() == 2);
        tap(list.getChildAt(0).findViewById(R.id.cb_class));
        tap(list.getChildAt(1).findViewById(R.id.cb_class));
        tap(classes, R.id.title_right_text);
        assertTrue(classes.isFinishing());
    }

    /** Per-class joiner counts typed in ClassNumActivity, saved by its back arrow. */
    private static void joinerCounts(AddActivity add, String first, String second) {
        tap(add, R.id.rel_classLimit);
        ClassNumActivity counts = Screens.next(add, ClassNumActivity.class);
        LinearLayout rows = counts.findViewById(R.id.ll_content);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_num1)).setText(first);
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_num1)).setText(second);
        // The back arrow, not a separate save control, carries the counts back to the form.
        tap(counts, R.id.title_left_img);
    }

    private JsonObject created(AddActivity add) {
        tap(add, R.id.btn_input);
        TestServer.waitUntil(add::isFinishing);
        JsonArray all = server.store.list("estore_activities");
        // The newest record in estore_activities is the one this submission created.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aClassActivityWithPerClassCountsIsCreated() {
        AddActivity add = open();
        fillClassActivity(add);
        chooseBothClasses(add);
        tap(add, R.id.tv_signLimit);
        // The third sign-limit option is the per-class limit that rel_classLimit edits.
        choose(R.id.tv_chooseThree);
        joinerCounts(add, "5", "8");
        // Each class shows as name:count, and the pairs are separated by eight spaces.
        assertEquals("大一班:5        中二班:8", text(add, R.id.tv_classLimit));
        tap(add, R.id.tv_volunLimit);
        choose(R.id.tv_chooseTwo);
        text(add, R.id.edt_totalVolun, "10");

        JsonObject act = created(add);
        assertEquals("亲子运动会", act.get("title").getAsString());
        assertEquals(2, act.get("activity_type").getAsInt());
        assertEquals("大一班", act.getAsJsonArray("klasses_info").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, act.getAsJsonArray("klass_ids").size());
        // joinner_max_num is the sum of the class counts: 5 + 8 = 13.
        assertEquals(13, act.get("joinner_max_num").getAsInt());
        assertEquals(8, act.getAsJsonArray("joinner_klass").get(1).getAsJsonObject().get("num").getAsInt());
        // The second volunteer-limit option is stored as volunteer_type 1, with the typed 10 as
        // volunteer_max_num.
        assertEquals(1, act.get("volunteer_type").getAsInt());
        assertEquals(10, act.get("volunteer_max_num").getAsInt());
        assertEquals(text(add, R.id.tv_startTime), act.get("register_start_time").getAsString());
    }

    @Test
    public void aSavedDraftIsRestoredOnTheNextOpen() {
        AddActivity add = open();
        fillClassActivity(add);
        tap(add, R.id.tv_signLimit);
        choose(R.id.tv_chooseThree);
        // The first count is left empty; the restored form shows it as 0, and the created total is
        // 0 + 1 = 1.
        joinerCounts(add, "", "1");
        tap(add, R.id.title_left_img);
        ActivitySaveDialog ask = (ActivitySaveDialog) ShadowDialog.getLatestDialog();
        // Confirming the save dialog stores a draft and closes the form.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitUntil(add::isFinishing);
        // Clears away the finished form before the form is opened again.
        Screens.destroyFinished();

        AddActivity again = open();
        TestServer.waitUntil(() -> "亲子运动会".equals(text(again, R.id.edt_theme)));
        assertEquals("操场", text(again, R.id.edt_place));
        assertEquals("班级活动", text(again, R.id.tv_type));
        assertEquals("大一班,中二班", text(again, R.id.tv_class));
        assertEquals("大一班:0        中二班:1", text(again, R.id.tv_classLimit));
        assertTrue(again.findViewById(R.id.btn_input).isEnabled());
        JsonObject act = created(again);
        assertEquals(1, act.get("joinner_max_num").getAsInt());
        // Creating from the restored draft leaves no draft in the store.
        assertEquals(0, server.store.list("estore_activity_drafts").size());
    }

    @Test
    public void theCreateButtonWaitsForEveryRequiredField() {
        AddActivity add = open();
        text(add, R.id.edt_theme, "亲子运动会");
        text(add, R.id.edt_content, "家长和孩子一起参加");
        text(add, R.id.edt_place, "操场");
        tap(add, R.id.check_item2);
        tap(add, R.id.check_item5);
        pickTime(add, R.id.tv_startTime);
        pickTime(add, R.id.tv_endTime);
        // Without the sign-up deadline the create button stays disabled.
        assertFalse(add.findViewById(R.id.btn_input).isEnabled());
        pickTime(add, R.id.tv_signEnd);
        assertTrue(add.findViewById(R.id.btn_input).isEnabled());

        tap(add, R.id.tv_signLimit);
        choose(R.id.tv_chooseTwo);
        // The second sign-limit option needs a total, so the button is disabled again until
        // edt_totalNum gets 30.
        assertFalse(add.findViewById(R.id.btn_input).isEnabled());
        text(add, R.id.edt_totalNum, "30");
        assertTrue(add.findViewById(R.id.btn_input).isEnabled());
    }

    @Test
    public void choosingTheClassLimitAgainStartsTheCountsAtZero() {
        AddActivity add = open();
        fillClassActivity(add);
        tap(add, R.id.tv_signLimit);
        choose(R.id.tv_chooseThree);
        joinerCounts(add, "5", "8");
        tap(add, R.id.tv_signLimit);
        choose(R.id.tv_chooseThree);
        // Picking the per-class limit again resets both counts to 0 rather than keeping 5 and 8.
        assertEquals("大一班:0        中二班:0", text(add, R.id.tv_classLimit));

        JsonObject act = created(add);
        assertEquals(0, act.get("joinner_max_num").getAsInt());
        // The reset counts reach the server: a total of 0 and a count of 0 for the first class.
        assertEquals(0, act.getAsJsonArray("joinner_klass").get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void choosingTheClassesAgainStartsTheCountsAtZero() {
        AddActivity add = open();
        fillClassActivity(add);
        tap(add, R.id.tv_signLimit);
        choose(R.id.tv_chooseThree);
        joinerCounts(add, "5", "8");
        chooseBothClasses(add);
        // Choosing the classes again also resets the counts to 0.
        assertEquals("大一班:0        中二班:0", text(add, R.id.tv_classLimit));

        assertEquals(0, created(add).get("joinner_max_num").getAsInt());
    }
}
