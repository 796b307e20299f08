/*
 * Opens InteractionsParentDetailActivity, ParentPicDetailActivity and InteractionDetailActivity
 * directly and checks what they show. It also checks what likes, comments, edits, deletes and
 * revokes leave in the server's store. Every activity is built through start(), which records its
 * controller so tearDown destroys whatever is still alive. next() follows an intent that an
 * activity started and opens its target the same way. fromFeed depends on fromInteractions: it
 * takes the MonentItem that the interactions screen built from the server's answer and passes it
 * on. The test subscribes itself to the default EventBus and collects each MonmentRefreshEvent, so
 * tests can check that a refresh was posted.
 */
package com.zenvetia.diibear.module.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.photo.EditUploadPhoto2Activity;
import com.zenvetia.diibear.module.portfolio.PortfolioPhotosActivity;
import com.zenvetia.diibear.module.record.VideoPlayActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The moment detail screens, each started with the extras its caller passes, against the stand-in server
 * (signed in as guardian 101, 王芳, child 1). Each test works on its own seeded batch or on a fresh copy.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {
    private StubServer server;
    /**
     * Holds every controller built by start(), in order, for tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Filled by onEvent. JUnit makes a new instance for each test, so the list starts empty in
     * every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MonmentRefreshEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is one instance for the whole process. Unregistering keeps later tests'
        // events out of this finished test's list.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) {
            // Controllers whose activity is already destroyed are skipped, so none is taken
            // through destroy twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    // ---- steps ----

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the screen has begun loading when this
        // returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** As the interactions list opens a batch. */
    private InteractionsParentDetailActivity fromInteractions(long batchId) {
        InteractionsParentDetailActivity a = start(InteractionsParentDetailActivity.class,
                new Intent().putExtra("batch_id", (int) batchId));
        // A non-empty date text is taken as the sign that the batch answer has been shown.
        TestServer.waitUntil(() -> text(a, R.id.text_activity_list_item_date).length() > 0);
        return a;
    }

    /** As the feed opens a row: the MonentItem built from the server's answer, and the row's position. */
    private ParentPicDetailActivity fromFeed(long batchId, int position) {
        // Reads the private monentItem field by reflection. Each fromFeed call therefore also
        // opens and keeps an interactions screen, which start() records.
        MonentItem item = ReflectionHelpers.getField(fromInteractions(batchId), "monentItem");
        return start(ParentPicDetailActivity.class, new Intent().putExtra("INFANT_PHOTO", item).putExtra("edit_position", position));
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // peekNextStartedActivity leaves the intent queued, and the wait covers starts made only
        // after an answer arrives. getNextStartedActivity then removes the intent, so a later call
        // sees the following start.
        TestServer.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int rvId, int position) {
        RecyclerView rv = a.findViewById(rvId);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a, int rvId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(rvId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount(); // some lists get their adapter with the answer
    }

    /** A tap on a popup's view (the comment input and the comment delete popups). */
    private static void tapInPopup(Activity a, String field, int id) {
        // The popup is fetched by the name of the activity's field, so the names passed here must
        // match its fields.
        PopupWindow popup = ReflectionHelpers.getField(a, field);
        tap(popup.getContentView().findViewById(id));
    }

    /** The owner menu: a tap on one of its entries. */
    private static void tapInMenu(Activity a, int id) {
        tap(a.findViewById(R.id.relative_more));
        // Tapping relative_more shows the owner menu as a dialog, which is taken here as the
        // latest dialog shown.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(id));
    }

    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cast throws if the latest dialog is not an AlertDialog. BUTTON_POSITIVE is the
        // button tapped to confirm.
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A new moment of this guardian (a copy of 9002) with that review status. */
    private long ownMoment(int status) {
        // The new batch id and photo id let a test delete or edit the copy without touching seeded
        // batch 9002, which other tests read.
        JsonObject m = server.store.find("moments", "batch_id", "9002").deepCopy();
        long id = server.store.nextId();
        m.addProperty("batch_id", id);
        m.addProperty("status", status);
        m.getAsJsonArray("uploaded_photos").get(0).getAsJsonObject().addProperty("id", server.store.nextId());
        server.store.list("moments").add(m);
        return id;
    }

    /**
     * True when any record of that store list has the given field value and batch_id, for example
     * a praise by user 101 on batch 9006.
     */
    private boolean stored(String list, String field, long value, long batchId) {
        for (JsonElement e : server.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsLong() == value && o.get("batch_id").getAsLong() == batchId) return true;
        }
        return false;
    }

    // ---- jobs ----

    @Test
    public void j1_aBatchOpensFromTheInteractionsList() {
        InteractionsParentDetailActivity a = fromInteractions(9001);
        assertEquals("陈老师", text(a, R.id.text_activity_list_item_type));
        assertEquals("09:30", text(a, R.id.text_activity_list_item_date));
        assertEquals("秋游去了植物园，孩子们认识了很多树叶。", text(a, R.id.text_activity_list_item_food));
        assertEquals("秋游植物园", text(a, R.id.tv_album_name));
        assertEquals("共2张", text(a, R.id.tv_album_count));
        assertEquals("李强", text(a, R.id.tv_prise_count));
        // Two thumbnails, matching the 共2张 count above.
        assertEquals(2, count(a, R.id.rv_pic));
        assertEquals("孩子们玩得真开心", ((TextView) row(a, R.id.rv_comments, 0).findViewById(R.id.tv_comment_text)).getText().toString());
        // not the owner: no owner menu
        assertEquals(View.GONE, a.findViewById(R.id.relative_more).getVisibility());
    }

    @Test
    public void j2_aMomentFromTheFeedIsShownToItsOwner() {
        // Position 4 is only carried in the intent. Being the owner shows relative_more, while
        // rl_album is hidden for this batch.
        ParentPicDetailActivity a = fromFeed(9002, 4);
        assertEquals("王芳", text(a, R.id.text_activity_list_item_type));
        assertEquals("18:05", text(a, R.id.text_activity_list_item_date));
        assertEquals(View.GONE, a.findViewById(R.id.rl_album).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_more).getVisibility());
    }

    @Test
    public void j3_anObservationShowsItsResults() {
        InteractionDetailActivity a = start(InteractionDetailActivity.class, new Intent().putExtra("batch_id", 9004));
        // The ability list fills from the answer, so the wait is on its row count.
        TestServer.waitUntil(() -> count(a, R.id.rv_ability) == 2);
        assertEquals("#建构#合作", text(a, R.id.tv_tags));
        assertEquals("区角观察", text(a, R.id.tv_class_theme));
        assertEquals("(班级圈)", text(a, R.id.text_private));
        assertEquals(View.VISIBLE, a.findViewById(R.id.flow_record).getVisibility());
        assertEquals("李小明", ((TextView) row(a, R.id.rv_ability, 0).findViewById(R.id.tv_name)).getText().toString());
        // Each evaluation is one line of tv_evaluate, and the lines are joined with a newline.
        assertEquals("语言 / 表达：能讲述自己的经历\n社交 / 合作：乐于分享材料",
                ((TextView) row(a, R.id.rv_ability, 0).findViewById(R.id.tv_evaluate)).getText().toString());
    }

    @Test
    public void j4_aLikeAndItsUndoPersist() {
        InteractionsParentDetailActivity a = fromInteractions(9006);
        assertEquals("张伟", text(a, R.id.tv_prise_count));
        tap(a.findViewById(R.id.iv_prise));
        // Likers are joined with 、, so the like appends 王芳 after 张伟. A praise by user 101 must
        // also be stored for batch 9006.
        TestServer.waitUntil(() -> text(a, R.id.tv_prise_count).equals("张伟、王芳"));
        assertTrue(stored("moment_praises", "user_id", 101, 9006));

        InteractionsParentDetailActivity again = fromInteractions(9006);
        // A new screen reads isPraised from the server's answer. This shows the like persisted,
        // rather than living only in the first screen.
        assertTrue(((MonentItem) ReflectionHelpers.getField(again, "monentItem")).isPraised());
        tap(again.findViewById(R.id.iv_prise));
        TestServer.waitUntil(() -> text(again, R.id.tv_prise_count).equals("张伟"));
        assertFalse(stored("moment_praises", "user_id", 101, 9006));
        // At least one MonmentRefreshEvent was posted during the like and its undo.
        assertFalse(events.isEmpty());
    }

    @Test
    public void j5_aCommentAndAReplyPersist() {
        ParentPicDetailActivity a = fromFeed(9001, 0);
        int before = count(a, R.id.rv_comments);
        // iv_comment opens the comment popup, whose EditText is read by field name. Confirming
        // posts the comment, and the list grows by one.
        tap(a.findViewById(R.id.iv_comment));
        EditText input = ReflectionHelpers.getField(a, "inputComment");
        input.setText("很棒的活动");
        tapInPopup(a, "popupWindow", R.id.tv_confirm);
        TestServer.waitUntil(() -> count(a, R.id.rv_comments) == before + 1);

        // someone else's comment (张伟's, the first) opens a reply to it
        tap(row(a, R.id.rv_comments, 0));
        EditText reply = ReflectionHelpers.getField(a, "inputComment");
        assertEquals("回复张伟", reply.getHint().toString());
        reply.setText("是的");
        tapInPopup(a, "popupWindow", R.id.tv_confirm);
        TestServer.waitUntil(() -> count(a, R.id.rv_comments) == before + 2);
        // The reply is the second row added, at before + 1. Its name line shows the one replying
        // and the one replied to.
        assertEquals("王芳回复张伟：", ((TextView) row(a, R.id.rv_comments, before + 1).findViewById(R.id.tv_comment_name)).getText().toString());

        JsonObject last = server.store.list("moment_comments").get(server.store.list("moment_comments").size() - 1).getAsJsonObject();
        assertEquals("是的", last.get("comment_text").getAsString());
        // The stored reply points at comment 8101 through be_comment_to.
        assertEquals(8101, last.get("be_comment_to").getAsLong());
        // A fresh interactions screen shows both new rows, so they were stored and not only added
        // locally.
        assertEquals(before + 2, count(fromInteractions(9001), R.id.rv_comments));
    }

    @Test
    public void j6_oneDeletesOnlyOnesOwnComment() {
        InteractionsParentDetailActivity a = fromInteractions(9001);
        int own = -1;
        List<?> comments = ((MonentItem) ReflectionHelpers.getField(a, "monentItem")).getClassCommentsList();
        // Finds comment 8102 by its index in the item's list, which is used as its row. own stays
        // -1 if the comment is missing, and row() then fails.
        for (int i = 0; i < comments.size(); i++) {
            if (((com.zenvetia.diibear.model.ClassComments) comments.get(i)).getId() == 8102) own = i;
        }
        int before = count(a, R.id.rv_comments);
        tap(row(a, R.id.rv_comments, own));
        tapInPopup(a, "deletePopupWindow", R.id.tv_delete);
        TestServer.waitUntil(() -> count(a, R.id.rv_comments) == before - 1);
        // byId returns null once the server has removed the comment.
        assertNull(server.store.byId("moment_comments", 8102));
        assertEquals(before - 1, count(fromInteractions(9001), R.id.rv_comments));
    }

    @Test
    public void j7_photosOpenInThePreviewAndAVideoInThePlayer() {
        InteractionsParentDetailActivity a = fromInteractions(9001);
        tap(row(a, R.id.rv_pic, 1));
        PhotoAndVideoPreviewActivity preview = next(a, PhotoAndVideoPreviewActivity.class);
        // Row 1 of two photos opens the preview at 2/2, with the index counting from one.
        assertEquals("2/2", text(preview, R.id.tv_index));
        assertEquals(View.GONE, preview.findViewById(R.id.tv_desc).getVisibility());

        InteractionsParentDetailActivity video = fromInteractions(9005);
        tap(row(video, R.id.rv_pic, 0));
        VideoPlayActivity player = next(video, VideoPlayActivity.class);
        // The video row starts VideoPlayActivity with the file path as videoPath, along with the
        // theme and the description.
        assertTrue(player.getIntent().getStringExtra("videoPath").endsWith("/files/chorus.mp4"));
        assertEquals("新年联欢", text(player, R.id.tv_theme));
        assertEquals("新年合唱", text(player, R.id.tv_desc));
    }

    @Test
    public void j8_theAlbumOpensWithItsPhotos() {
        ParentPicDetailActivity a = fromFeed(9001, 0);
        tap(a.findViewById(R.id.rl_album));
        PortfolioPhotosActivity album = next(a, PortfolioPhotosActivity.class);
        assertEquals("秋游植物园", text(album, R.id.t_title));
        // The album's photos load after start, so the wait is on their count.
        TestServer.waitUntil(() -> count(album, R.id.rv_photos) == 2);
    }

    @Test
    public void j9_theOwnerEditsAnApprovedMoment() {
        long id = ownMoment(1);
        ParentPicDetailActivity a = fromFeed(id, 2);
        tap(a.findViewById(R.id.relative_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        // For this moment with status 1, the menu hides tv_back, the entry that j11 uses on a
        // moment with status 0.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_back).getVisibility());
        tap(menu.findViewById(R.id.tv_edit));
        EditUploadPhoto2Activity edit = next(a, EditUploadPhoto2Activity.class);
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("小明在家学会了自己穿鞋。", content.getText().toString());
        content.setText("小明学会了自己穿鞋和系鞋带。");
        tap(edit.findViewById(R.id.tv_save));
        // Saving finishes the edit screen. A fresh interactions screen then shows the stored text.
        TestServer.waitUntil(edit::isFinishing);
        assertEquals("小明学会了自己穿鞋和系鞋带。",
                text(fromInteractions(id), R.id.text_activity_list_item_food));
    }

    @Test
    public void j10_theOwnerDeletesAMoment() {
        long id = ownMoment(1);
        ParentPicDetailActivity a = fromFeed(id, 3);
        tapInMenu(a, R.id.tv_delete);
        confirm();
        TestServer.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result hands back the edit_position given in fromFeed(id, 3), and the batch is gone
        // from the store.
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("edit_position", -1));
        assertNull(server.store.find("moments", "batch_id", String.valueOf(id)));
    }

    @Test
    public void j11_theOwnerRevokesAMomentUnderReview() {
        long id = ownMoment(0);
        InteractionsParentDetailActivity a = fromInteractions(id);
        tapInMenu(a, R.id.tv_back);
        confirm();
        TestServer.waitUntil(a::isFinishing);
        // Revoking leaves the batch stored with status 3 and posts a refresh event.
        assertEquals(3, server.store.find("moments", "batch_id", String.valueOf(id)).get("status").getAsInt());
        assertFalse(events.isEmpty());
    }

    // ---- rules ----

    @Test
    public void othersMomentsUnderReviewAreNotShownAndTheBackArrowStillWorks() {
        // A copy of 9006 is stored as a new batch with status 0, so the screen is given another
        // guardian's moment with that status.
        JsonObject m = server.store.find("moments", "batch_id", "9006").deepCopy();
        long id = server.store.nextId();
        m.addProperty("batch_id", id);
        m.addProperty("status", 0);
        server.store.list("moments").add(m);
        InteractionsParentDetailActivity a = start(InteractionsParentDetailActivity.class, new Intent().putExtra("batch_id", (int) id));
        // Taken right after start, the latest dialog is the loading one, and the wait ends when it
        // hides.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !loading.isShowing());
        // No author text is filled in for this moment.
        assertEquals("", text(a, R.id.text_activity_list_item_type));
        tap(a.findViewById(R.id.b_back));
        assertTrue(a.isFinishing());
        // Even with no moment shown, leaving by b_back posts a refresh event.
        assertFalse(events.isEmpty());
    }
}
