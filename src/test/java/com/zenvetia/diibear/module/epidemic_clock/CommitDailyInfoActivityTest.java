/*
 * Robolectric tests of the daily health check-in screen, which lists the family in three
 * RecyclerViews: rv_home_list, rv_home_list_group and rv_home_list_group_other. Each row has a
 * temperature picker, a symptom answer, a location and photos. setUp resets the stub store's
 * health tables, reseeds the family from seed.json, points the upload host at the stub server, and
 * fills a fresh temp folder with three PNGs for the picture picker. Tests drive the screen by
 * clicks, then inspect server.store directly. Photo uploads run only when a test builds the
 * FeedBackImageUploadService from the intent the screen started. Rows are read after the whole
 * window is laid out at 1080x1920.
 */
package com.zenvetia.diibear.module.epidemic_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.epidemic_clock.event.FeedBackImageUploadService;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.newestore.RecordPhotoActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/*
 * The window is as big as the helpers lay the screen out (1080x1920 px): a layout pass of a smaller window,
 * e.g. after a picture arrives, would keep only the last rows of the lists (stacked from the end).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class CommitDailyInfoActivityTest {

    /**
     * The stub server whose store the screen reads and writes. Tests assert on it directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        server = TestServer.start();
        // Clears reports and files so no report exists for today, and replaces the members with
        // the seeded ones. This also undoes family edits made by an earlier test.
        server.store.list("health_reports").asList().clear();
        server.store.list("health_files").asList().clear();
        server.store.list("health_members").asList().clear();
        server.store.list("health_members").addAll(com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/seed.json").toPath()), "UTF-8")).getAsJsonObject().getAsJsonArray("health_members"));
        // Sends the screen's uploads to the stub server's qiniu path. picture.dir below names the
        // folder the picker lists.
        System.setProperty("qiniu.upload.host", server.url() + "/qiniu/upload");
        // A new temp folder per test, holding three identical copies of the stub photo.
        File dir = Files.createTempDirectory("pics").toFile();
        byte[] png = Files.readAllBytes(new File("stubs/server/files/photo1.png").toPath());
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.write(new File(dir, name).toPath(), png);
        }
        System.setProperty("picture.dir", dir.getPath());
    }

    @Test
    public void theFamilyFillsInTheDayAndTheNextLoadShowsTheUpdateTime() {
        CommitDailyInfoActivity act = open();
        // The update-time line stays hidden while no report exists for today.
        assertEquals(View.GONE, act.findViewById(R.id.tv_1).getVisibility());
        fill(act, R.id.rv_home_list, 0, 2, 5, "北京朝阳");   // 37.5: fever
        // w=1, f=6 gives 36.6, below 37.3, so fill also answers "no symptoms".
        fill(act, R.id.rv_home_list, 1, 1, 6, "北京朝阳");
        fill(act, R.id.rv_home_list_group, 0, 1, 5, "北京");
        fill(act, R.id.rv_home_list_group, 1, 1, 8, "北京");
        fill(act, R.id.rv_home_list_group_other, 0, 1, 4, "天津");
        assertEquals("37.5", text(row(act, R.id.rv_home_list, 0), R.id.tv_temperature));
        // The fever row shows its symptom details, because fill gave no "no" answer for it.
        assertEquals(View.VISIBLE, row(act, R.id.rv_home_list, 0).findViewById(R.id.ll_child_epidemic_detail).getVisibility());

        act.findViewById(R.id.tv_commit).performClick();
        // The success dialog with a confirm button appears only after the save.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        JsonObject xiaoming = report(1);
        assertEquals(37.5, xiaoming.get("temperature").getAsDouble(), 0);
        assertTrue(xiaoming.get("is_fever").getAsBoolean());
        assertEquals("北京朝阳", xiaoming.get("location").getAsString());
        // One report per person: two students, two guardians and one other member.
        assertEquals(5, server.store.list("health_reports").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(act.isFinishing());

        // Reopening loads today's reports, so the update time shows, the button reads 重新提交 and the
        // temperature is prefilled.
        CommitDailyInfoActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_1).getVisibility());
        assertTrue(text(again, R.id.tv_1).contains(report(1).get("update_time").getAsString()));
        assertEquals("重新提交", text(again, R.id.tv_commit));
        assertEquals("37.5", text(row(again, R.id.rv_home_list, 0), R.id.tv_temperature));
    }

    @Test
    public void photosAreAttachedViewedAndRemoved() {
        CommitDailyInfoActivity act = open();
        RecyclerView grid = attach(act, 3);
        // attach picked three photos for the first student.
        assertEquals(4, grid.getAdapter().getItemCount());   // three photos and the add tile

        tile(grid, 1).performClick();
        Intent viewer = shadowOf(act).getNextStartedActivity();
        assertEquals(RecordPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The index is 0-based, and the viewer shows it 1-based, as in "2/3".
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(3, viewer.getStringArrayListExtra("photos").size());
        RecordPhotoActivity photo = Robolectric.buildActivity(RecordPhotoActivity.class, viewer).setup().get();
        assertEquals("2/3", text(photo, R.id.tv_index));

        tile(grid, 0).findViewById(R.id.ll_del).performClick();
        idle();
        // Deleting tile 0 leaves two photos and the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void photosGoUpBeforeTheSubmitAndItCarriesTheirKeys() {
        // With complete reports seeded, the only gap is the guardian location cleared below.
        seedCompleteReports();
        CommitDailyInfoActivity act = open();
        attach(act, 2);
        EditText where = row(act, R.id.rv_home_list_group, 1).findViewById(R.id.tv_daily_address);
        where.setText("");

        act.findViewById(R.id.tv_commit).performClick();
        // The commit starts the upload service before the form is checked, so the refusal toast
        // appears only after the service runs.
        upload(act);
        TestServer.waitUntil(() -> "请完整填写监护人的体温、所在地及症状信息".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());   // the spinner is gone

        where.setText("北京");
        idle();
        // The second commit starts a new upload service.
        act.findViewById(R.id.tv_commit).performClick();
        upload(act);
        // Both files are stored for person 1, the first student, who holds the photos.
        TestServer.waitUntil(() -> server.store.list("health_files").size() == 2);
        for (JsonElement f : server.store.list("health_files")) {
            assertEquals(1, f.getAsJsonObject().get("person_id").getAsInt());
        }
        CommitDailyInfoActivity again = open();   // the two files come back; one is removed
        RecyclerView grid = row(again, R.id.rv_home_list, 0).findViewById(R.id.rv_picture);
        // Three tiles: the two stored photos and the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        tile(grid, 0).findViewById(R.id.ll_del).performClick();
        idle();
        again.findViewById(R.id.tv_commit).performClick();
        // upload is not run here, yet the store ends with the single remaining file.
        TestServer.waitUntil(() -> server.store.list("health_files").size() == 1);
    }

    @Test
    public void incompleteEntriesAreRefusedWithTheAppsMessage() {
        seedCompleteReports();
        CommitDailyInfoActivity act = open();
        View xiaoming = row(act, R.id.rv_home_list, 0);
        String studentHint = "请完整填写学生的体温、所在地及症状信息";

        // "Has symptoms" with none ticked is refused, as is "other" with no text.
        xiaoming.findViewById(R.id.ll_pass_yes).performClick();   // symptoms, none ticked
        assertRefused(act, studentHint);
        row(act, R.id.rv_home_list, 0).findViewById(R.id.rl_other).performClick();   // "other" without text
        assertRefused(act, studentHint);
        // With no reports stored, the next screen opens blank, so the guardians have no
        // temperature.
        server.store.list("health_reports").asList().clear();   // a guardian without a temperature
        CommitDailyInfoActivity fresh = open();
        fill(fresh, R.id.rv_home_list, 0, 1, 5, "北京");
        fill(fresh, R.id.rv_home_list, 1, 1, 5, "北京");
        assertRefused(fresh, "请完整填写监护人的体温、所在地及症状信息");
        // None of the refused commits stored a report.
        assertEquals(0, server.store.list("health_reports").size());
    }

    @Test
    public void aFailedUploadIsNotSent() throws Exception {
        seedCompleteReports();
        // A zero-byte image. Because it is listed first, attach(act, 2) takes it along with one
        // real PNG.
        File empty = new File(System.getProperty("picture.dir"), "empty.png");   // the upload refuses it
        empty.createNewFile();
        empty.setLastModified(System.currentTimeMillis() + 60000);   // listed first
        CommitDailyInfoActivity act = open();
        attach(act, 2);

        act.findViewById(R.id.tv_commit).performClick();
        upload(act);
        TestServer.waitUntil(() -> "图片上传失败，请重新提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(0, server.store.list("health_files").size());
        // update_time keeps the seeded 08:00, so the report was not re-sent.
        assertEquals(java.time.LocalDate.now() + " 08:00", report(1).get("update_time").getAsString());
        org.greenrobot.eventbus.EventBus.getDefault().unregister(act);   // still one upload short: keep it off later tests' uploads
    }

    @Test
    public void aRefusedUploadTokenStopsTheAttempt() {
        seedCompleteReports();
        CommitDailyInfoActivity act = open();
        attach(act, 2);
        // The change makes the upload-token requests fail, as the next steps expect.
        GlobalParams.token = "expired";   // the upload token requests are refused

        act.findViewById(R.id.tv_commit).performClick();
        FeedBackImageUploadService service = upload(act);
        TestServer.waitUntil(() -> "图片上传失败，请重新提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        // After the failure, the service stops itself.
        TestServer.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theFamilyIsEditedFromTheCheckInWhichReloads() {
        // The check-in stays open under the family editor, and edits there reload it.
        CommitDailyInfoActivity checkIn = open();
        checkIn.findViewById(R.id.tv_refresh).performClick();
        DailyEpidemicActivity act = TestServer.next(checkIn, DailyEpidemicActivity.class);
        // Two children and three household members: the two guardians and the one other member.
        TestServer.waitUntil(() -> count(act, R.id.rv_child_list) == 2 && count(act, R.id.rv_home_list) == 3);
        assertEquals("李小明", text(row(act, R.id.rv_child_list, 0), R.id.tv_child_name));

        row(act, R.id.rv_home_list, 1).findViewById(R.id.tv_delete).performClick();   // 李强 moved out
        // The deletion applies at once: the check-in keeps one guardian and the editor two rows.
        TestServer.waitUntil(() -> count(checkIn, R.id.rv_home_list_group) == 1 && count(act, R.id.rv_home_list) == 2);
        ((EditText) row(act, R.id.rv_home_list, 1).findViewById(R.id.et_relation)).setText("外婆");
        act.findViewById(R.id.tv_add).performClick();
        View added = row(act, R.id.rv_home_list, 2);
        ((EditText) added.findViewById(R.id.et_name)).setText("王建国");
        ((EditText) added.findViewById(R.id.et_relation)).setText("外公");
        added.findViewById(R.id.tv_kind).performClick();   // lives with them, not a guardian
        idle();
        act.findViewById(R.id.tv_commit).performClick();
        idle();
        // Saving is refused until the pledge box is ticked.
        assertEquals("请先勾选承诺信息真实有效", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.iv_touch_yes).performClick();
        idle();
        act.findViewById(R.id.tv_commit).performClick();

        // The editor closes, and the reloaded check-in lists two other members, the new one
        // second.
        TestServer.waitUntil(() -> act.isFinishing() && count(checkIn, R.id.rv_home_list_group_other) == 2);
        assertEquals("(外婆)", text(row(checkIn, R.id.rv_home_list_group_other, 0), R.id.tv_relation));
        assertEquals("王建国", text(row(checkIn, R.id.rv_home_list_group_other, 1), R.id.tv_child_title));
        assertEquals("(外公)", text(row(checkIn, R.id.rv_home_list_group_other, 1), R.id.tv_relation));
    }

    // ---- helpers ----

    private void assertRefused(CommitDailyInfoActivity act, String message) {
        // Resets the toast record so an earlier toast cannot satisfy the check, and idles before
        // and after the click so pending edits apply and the toast is recorded.
        ShadowToast.reset();
        idle();
        act.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Today's report of the seeded family, as if it had been sent earlier: all complete. */
    private void seedCompleteReports() {
        // Five person ids, one for each member the screen lists (two, two and one). Each report is
        // for user 101, dated today at 08:00, at 36.5 with no symptom in 北京.
        for (int person : new int[]{1, 2, 201, 202, 203}) {
            JsonObject r = new JsonObject();
            // nextId keeps the seeded report ids distinct within the store.
            r.addProperty("id", server.store.nextId());
            r.addProperty("user_id", 101);
            r.addProperty("person_id", person);
            r.addProperty("date", java.time.LocalDate.now().toString());
            r.addProperty("update_time", java.time.LocalDate.now() + " 08:00");
            r.addProperty("temperature", 36.5);
            r.addProperty("has_symptom", false);
            r.addProperty("location", "北京");
            server.store.list("health_reports").add(r);
        }
    }

    private JsonObject report(int person) {
        // Matches person_id as a string and returns the store's match.
        return server.store.find("health_reports", "person_id", String.valueOf(person));
    }

    private CommitDailyInfoActivity open() {
        // Builds a fresh home screen each time and opens the entry by its label. It then waits for
        // the 2, 2 and 1 rows so row lookups do not return null.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        View entry = find(home.getWindow().getDecorView(), "每日健康打卡");
        assertNotNull(entry);
        entry.performClick();
        CommitDailyInfoActivity act = TestServer.next(home, CommitDailyInfoActivity.class);
        TestServer.waitUntil(() -> count(act, R.id.rv_home_list) == 2 && count(act, R.id.rv_home_list_group) == 2
                && count(act, R.id.rv_home_list_group_other) == 1);
        return act;
    }

    /** Picks whole degree 35+w and fraction .f, answers "no symptoms" unless fever, types the location. */
    private void fill(CommitDailyInfoActivity act, int list, int pos, int w, int f, String location) {
        // Opens the picker dialog. Its first two NumberPickers, in view order, are the
        // whole-degree offset and the tenth. Example: w=2, f=5 gives 37.5, which is not below
        // 37.3, so "no symptoms" is left unanswered.
        row(act, list, pos).findViewById(R.id.tv_temperature).performClick();
        List<NumberPicker> columns = new ArrayList<>();
        collect(act.findViewById(android.R.id.content), NumberPicker.class, columns);
        for (int c = 0; c < 2; c++) {   // as a user scrolls: the column tells its listener
            NumberPicker column = columns.get(c);
            int old = column.getValue();
            column.setValue(c == 0 ? w : f);
            // NumberPicker.setValue does not notify the listener, so the listener is called here
            // with the old and new values, as a scroll would.
            shadowOf(column).getOnValueChangeListener().onValueChange(column, old, column.getValue());
        }
        act.findViewById(R.id.btnSubmit).performClick();
        idle();
        // Only rows below 37.3 get the "no symptoms" answer.
        if (w + 35 + f / 10.0 < 37.3) {
            row(act, list, pos).findViewById(R.id.ll_pass_no).performClick();
            idle();
        }
        ((EditText) row(act, list, pos).findViewById(R.id.tv_daily_address)).setText(location);
        idle();
    }

    /** Opens the picker from the first student's add tile and picks n of the folder's images. */
    private RecyclerView attach(CommitDailyInfoActivity act, int n) {
        // Taps the grid's last tile, which is the add tile, and builds the picker from the intent
        // the screen started for a result.
        RecyclerView grid = row(act, R.id.rv_home_list, 0).findViewById(R.id.rv_picture);
        tile(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.fiv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        RecyclerView media = picker.findViewById(com.luck.picture.lib.R.id.ps_rv_media);
        for (int i = 1; i <= n; i++) {
            // Lays out again before each pick, so the position has a view to click.
            layout(media);
            media.getLayoutManager().findViewByPosition(i).performClick();   // 0 is the camera tile
        }
        picker.findViewById(com.luck.picture.lib.R.id.ps_tv_ok).performClick();
        // Hands the picker's result intent back to the screen as its activity result.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        return grid;
    }

    /** Runs the upload service the screen started, until it has reported every photo. */
    private FeedBackImageUploadService upload(CommitDailyInfoActivity act) {
        // The commit must have started a service. This consumes that intent.
        Intent intent = shadowOf(act).getNextStartedService();
        assertNotNull(intent);
        // startCommand(0, 1) means flags 0 and start id 1. The idle then lets the service report
        // every photo.
        FeedBackImageUploadService service = Robolectric.buildService(FeedBackImageUploadService.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    private static View tile(RecyclerView grid, int i) {
        // Without a layout pass, findViewByPosition returns null.
        layout(grid);
        return grid.getLayoutManager().findViewByPosition(i);
    }

    private static View row(Activity act, int list, int pos) {
        RecyclerView rv = act.findViewById(list);
        layout(rv);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    private static int count(Activity act, int list) {
        RecyclerView rv = act.findViewById(list);
        // Returns -1 while the list has no adapter, so waits on counts simply keep polling.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void layout(View v) {
        // Idles, lays out the whole root at the fixed window size, then idles again so work posted
        // during layout runs.
        idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search returning the first TextView whose text equals text, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> void collect(View v, Class<T> cls, List<T> out) {
        // Pre-order traversal, so the matches come out in view order.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
