/*
 * Drives the moments tab of NewHomeActivity against the stub server. It covers the merged feed and
 * its paging, the type and sender filters and request ordering, the date-header report, the screen
 * each row kind opens, media, likes and comments. It also covers posting photos through the upload
 * service, withdrawn status, and reloads on a child switch or refresh event. setUp signs in and
 * starts the server. openMoments builds home, taps the tab and sets home, fragment and feed, which
 * most helpers need. The fragment's rows and popups are read by reflection, and network timing is
 * steered through OkHttp's dispatcher and Robolectric's main looper.
 */
package com.zenvetia.diibear.module.record.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.db.DAOManager;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.handring.HandRingActivity;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.instruction.MoudleDetailActivity;
import com.zenvetia.diibear.module.moments.CommentsDetailActivity;
import com.zenvetia.diibear.module.moments.MomentCommentsActivity;
import com.zenvetia.diibear.module.moments.ParentPicDetailActivity;
import com.zenvetia.diibear.module.newassessment.adapter.MomentAdapter;
import com.zenvetia.diibear.module.photo.MediaToUploadActivity;
import com.zenvetia.diibear.module.portfolio.PortfolioPhotosActivity;
import com.zenvetia.diibear.module.record.ValidatedActivity;
import com.zenvetia.diibear.module.record.VideoPlayActivity;
import com.zenvetia.diibear.module.record.service.RecordUploadService;
import com.zenvetia.diibear.module.study_tour.StudyTourDetailActivity;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.view.Dialog.CustomDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The moments tab of NewHomeActivity against the stand-in server, signed in as guardian 101 (王芳) with child 1
 * (李小明) current.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMomentFragmentTest {
    /**
     * A folder created fresh for each test and deleted after it; the upload test copies its
     * pictures here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    /**
     * Stays null until openMoments runs. tearDown destroys only when it is set, so tests that
     * never open the tab skip destruction.
     */
    private ActivityController<NewHomeActivity> controller;
    private NewHomeActivity home;
    private NewMomentFragment fragment;
    /**
     * The rv_moment list, which layout, row and loadMore measure and scroll.
     */
    private RecyclerView feed;

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
    }

    // ---- steps ----

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openMoments() {
        // setup runs create, start and resume, so the tabs are ready to be clicked.
        controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.tab_moments).performClick();
        idle();
        // Read only after the tab click has run, so the fragment has been attached.
        fragment = ReflectionHelpers.getField(home, "momentFragment");
        feed = home.findViewById(R.id.rv_moment);
        // The first load is done when rows exist and the refresh spinner has stopped.
        TestServer.waitUntil(() -> !rows().isEmpty() && !swipe().isRefreshing());
    }

    private List<MonentItem> rows() {
        // Returns the fragment's live list, re-read on every call. This matters because a reload
        // may replace the list object.
        return ReflectionHelpers.getField(fragment, "monentItemList");
    }

    private SwipeRefreshLayout swipe() {
        return home.findViewById(R.id.ref_swiperefreshlayout);
    }

    private int first(Predicate<MonentItem> p) {
        // Returns the first matching index. A missing row throws AssertionError, failing the test
        // with a plain message.
        for (int i = 0; i < rows().size(); i++) {
            if (p.test(rows().get(i))) return i;
        }
        throw new AssertionError("no such row");
    }

    private int batch(long id) {
        // Only rows of type 5 or 8 are matched on their batch id.
        return first(m -> (m.getType() == 5 || m.getType() == 8) && m.getBanchid() == id);
    }

    private void layout() {
        // Measures exactly 480 by 4000 and lays out, so view holders exist for the rows in view.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        // Scrolls first so the wanted position falls inside the laid-out area.
        feed.scrollToPosition(position);
        layout();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an entry of one of the filter popups. */
    private void choose(String popup, int position) {
        // popup names the fragment's field: popWindow for the type filter, popPTMWindow for the
        // sender filter. Item click passes the position as its id, with no view.
        PopupWindow window = ReflectionHelpers.getField(fragment, popup);
        ListView list = window.getContentView().findViewById(R.id.list_child_selector);
        // Waits for the reload the choice starts.
        list.performItemClick(null, position, position);
        TestServer.waitUntil(() -> !swipe().isRefreshing());
    }

    private void loadMore() {
        // Taking the size before the scroll lets the wait below detect the appended page.
        int before = rows().size();
        feed.scrollToPosition(before - 1);
        layout();
        // the list reports the scroll that brought its last row into view
        for (RecyclerView.OnScrollListener l : ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(feed, "mScrollListeners")) {
            // The listeners are called directly with dy 1. Scrolling by position and laying out
            // alone does not report a scroll.
            l.onScrolled(feed, 0, 1);
        }
        TestServer.waitUntil(() -> rows().size() > before);
    }

    private <T extends Activity> T next(Class<T> cls) {
        return TestServer.next(home, cls);
    }

    private Set<Long> activityIds() {
        Set<Long> ids = new HashSet<>();
        for (MonentItem m : rows()) {
            // Rows of type 0 to 2 carry an activity id. A set counts each record once, so
            // duplicates would show as a smaller count.
            if (m.getType() <= 2) ids.add(m.getActivityid());
        }
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static long minute(MonentItem m) {
        // Keeps digits only, and the first 12 form yyyyMMddHHmm. For example, 2026-12-16 09:00:00
        // gives 202612160900, with seconds ignored.
        String digits = m.getDate().replaceAll("[^0-9]", "");
        return Long.parseLong(digits.substring(0, 12));
    }

    // ---- J1 ----

    @Test
    public void feedMergesTheSourcesNewestFirstRefreshesAndPages() {
        openMoments();
        Set<Integer> types = new HashSet<>();
        // Rows with observation type 1012 count under 1012 instead of their own type.
        for (MonentItem m : rows()) types.add(m.getObservationType() == 1012 ? 1012 : m.getType());
        assertTrue(types.containsAll(java.util.Arrays.asList(0, 1, 2, 5, 6, 7, 8, 101, 1012)));
        for (int i = 1; i < rows().size(); i++) {
            // Non-increasing minutes across neighbours means newest first.
            assertTrue(minute(rows().get(i - 1)) >= minute(rows().get(i)));
        }
        MomentAdapter adapter = (MomentAdapter) feed.getAdapter();
        // The header id is the row's date as a number; 2026-12-16 gives 20261216.
        assertEquals(Long.parseLong(rows().get(0).getDate().substring(0, 10).replace("-", "")), adapter.getHeaderId(0));

        int count = rows().size();
        // Calls the refresh listener directly, as a pull would. The server data is unchanged, so
        // the row count must stay the same.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe(), "mListener").onRefresh();
        TestServer.waitUntil(() -> !swipe().isRefreshing());
        assertEquals(count, rows().size());

        // more pages until the activity records (25, ten a page) run out, each record once
        for (int page = 0; page < 4 && activityIds().size() < 25; page++) {
            loadMore();
        }
        assertEquals(25, activityIds().size());
        // The row count equalling the distinct ids shows that no record was appended twice.
        assertEquals(25, rows().stream().filter(m -> m.getType() <= 2).count());

        // back from the home tab the rows are the same
        int all = rows().size();
        tap(home.findViewById(R.id.tab_home));
        tap(home.findViewById(R.id.tab_moments));
        // Leaving for the home tab and coming back neither reloads fewer rows nor duplicates them.
        assertEquals(all, rows().size());
    }

    // ---- J2 ----

    @Test
    public void filtersByTypeAndBySender() {
        openMoments();
        tap(home.findViewById(R.id.relative_select));
        // Entry 2 of the type popup: the label changes and nine rows remain, all of type 0.
        choose("popWindow", 2);
        assertEquals("饮食", text(home, R.id.tv_select_type));
        assertEquals(9, rows().size());
        for (MonentItem m : rows()) assertEquals(0, m.getType());
        // While a type filter is set, the sender filter is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.relative_select_ptm).getVisibility());

        tap(home.findViewById(R.id.relative_select));
        // Entry 6 keeps only observation type 1012 rows, and a refresh keeps that filter.
        choose("popWindow", 6);
        assertFalse(rows().isEmpty());
        for (MonentItem m : rows()) assertEquals(1012, m.getObservationType());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe(), "mListener").onRefresh();
        TestServer.waitUntil(() -> !swipe().isRefreshing());
        assertFalse(rows().isEmpty());
        for (MonentItem m : rows()) assertEquals(1012, m.getObservationType());

        tap(home.findViewById(R.id.relative_select));
        // Entry 0 resets the type before sender entry 3 is chosen; every remaining row is the
        // user's own.
        choose("popWindow", 0);
        tap(home.findViewById(R.id.relative_select_ptm));
        choose("popPTMWindow", 3);
        assertEquals("我发布的", text(home, R.id.tv_select_type_ptm));
        assertFalse(rows().isEmpty());
        for (MonentItem m : rows()) assertTrue(m.isMy_create());
    }

    /** A round merges whichever of its answers comes last, and when the moments are not asked for want of a network. */
    @Test
    public void aRoundMergesWhateverOrderOrNetworkItsAnswersHave() {
        openMoments();
        // the medication filter asks for the medication records first; one network thread, held, answers the
        // activity list, and the medication records once that answer has been shown
        Dispatcher net = ReflectionHelpers.<OkHttpClient>getStaticField(HttpManager.class, "client").dispatcher();
        // Kept so the dispatcher can be given its own pool back after this part.
        ExecutorService pool = net.executorService();
        // One thread and an unbounded queue, so the calls run one at a time in queue order.
        ThreadPoolExecutor one = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        CountDownLatch start = new CountDownLatch(1), then = new CountDownLatch(1);
        // The first task blocks on start and holds the single thread, so the filter's calls wait
        // in the queue.
        one.execute(() -> await(start));
        // Swaps the dispatcher's executor so the filter's calls land in the held pool.
        ReflectionHelpers.setField(net, "executorService", one);
        tap(home.findViewById(R.id.relative_select));
        ListView list = ((PopupWindow) ReflectionHelpers.getField(fragment, "popWindow")).getContentView().findViewById(R.id.list_child_selector);
        // Entry 5 of the type popup, picked directly so the popup stays as the tap left it.
        list.performItemClick(null, 5, 5);
        // poll takes the medication call off the queue so it can be re-queued at the back.
        Runnable medication = one.getQueue().poll();
        one.execute(() -> await(then));
        // The queue is now the other calls, a task blocked on then, and medication, so medication
        // answers last.
        one.execute(medication);
        start.countDown();
        // One queued task left means the other calls have run and the then task holds the thread.
        // Medication is still waiting.
        TestServer.waitUntil(() -> one.getQueue().size() == 1);
        // Shows the activity answers on the main thread before the medication answer exists.
        idle();
        then.countDown();
        settle(net);
        // Restored before the asserts, so later requests use the normal pool.
        ReflectionHelpers.setField(net, "executorService", pool);
        one.shutdown();
        assertEquals("用药", text(home, R.id.tv_select_type));
        assertFalse(swipe().isRefreshing());
        // Type 101 rows show that the late medication answer was still merged.
        assertTrue(rows().stream().anyMatch(m -> m.getType() == 101));

        // no network: the other five sources still merge
        tap(home.findViewById(R.id.relative_select));
        choose("popWindow", 0);
        // With no active network info, the device reports no network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe(), "mListener").onRefresh();
        settle(net);
        assertFalse(swipe().isRefreshing());
        assertTrue(rows().stream().anyMatch(m -> m.getType() == 6));
        // Rows of type 5 and 8 are absent, so those requests were skipped while the others merged.
        assertTrue(rows().stream().noneMatch(m -> m.getType() == 5 || m.getType() == 8));

        // nor when "all" is chosen from another filter
        tap(home.findViewById(R.id.relative_select));
        // Switching from entry 2 back to entry 0 with the network still off takes the filter's own
        // reload path; its merge is checked the same way.
        choose("popWindow", 2);
        tap(home.findViewById(R.id.relative_select));
        choose("popWindow", 0);
        assertEquals("全部", text(home, R.id.tv_select_type));
        assertTrue(rows().stream().anyMatch(m -> m.getType() == 6));
    }

    /**
     * Turns InterruptedException into an unchecked one, so the wait can run inside the Runnables
     * given to the executor.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until every request has answered, and runs the answers. */
    private static void settle(Dispatcher net) {
        // The sum is zero only when no call is queued or running. The idle then runs the answers
        // posted to the main thread.
        TestServer.waitUntil(() -> net.queuedCallsCount() + net.runningCallsCount() == 0);
        idle();
    }

    // ---- J3 ----

    @Test
    public void tappingADateHeaderShowsThatDaysReport() {
        openMoments();
        // Scrolls a 2026-12-16 row into view, so that day's date header is drawn where the tap
        // lands.
        row(first(m -> m.getDate().startsWith("2026-12-16")));
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at x 20, y 10, near the list's top edge, make a tap on the
        // header drawn there.
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 10, 0));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        String food = ((TextView) dialog.findViewById(R.id.tv_report_food)).getText().toString();
        // Each assertion carries the shown text as its message, so a failure prints what the
        // dialog said.
        assertTrue(food, food.contains("09:00辅食:吃了大部分") && food.contains("10:30奶瓶:120ml"));
        String nap = ((TextView) dialog.findViewById(R.id.tv_report_nap)).getText().toString();
        assertTrue(nap, nap.startsWith("共1小时40分钟") && nap.contains("14:10"));
        String potty = ((TextView) dialog.findViewById(R.id.tv_report_potty)).getText().toString();
        assertTrue(potty, potty.contains("尿布"));
        tap(dialog.findViewById(R.id.btn_report_close));
        // The close button dismisses the report dialog.
        assertFalse(dialog.isShowing());
    }

    // ---- J4 ----

    @Test
    public void eachRowOpensItsScreen() {
        openMoments();
        tap(row(first(m -> m.getType() == 6)));
        assertEquals("2026-12-15", text(next(HandRingActivity.class), R.id.tv_show_content));
        tap(row(first(m -> m.getType() == 7)));
        assertTrue(text(next(MoudleDetailActivity.class), R.id.tv_show_content).startsWith("倒水练习"));
        int observation = first(m -> m.getObservationType() == 1012);
        tap(row(observation));
        // Checked through the started Intent, without building the screen. Its id extra must be
        // the row's medication request id.
        Intent tour = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyTourDetailActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals(rows().get(observation).getMedication_request_id(), tour.getIntExtra("id", -1));
        tap(row(batch(9001)));
        assertNotNull(next(ParentPicDetailActivity.class));
        tap(row(batch(9005)));
        assertEquals("新年联欢会的合唱。", text(next(CommentsDetailActivity.class), R.id.tv_show_content));
        tap(row(batch(9007)));
        assertTrue(text(next(ValidatedActivity.class), R.id.tv_submit_by).startsWith("陈老师"));
        // The first type-8 row that has comments, so the see-more link has something to list.
        int commented = first(m -> m.getType() == 8 && m.getClassCommentsList() != null && !m.getClassCommentsList().isEmpty());
        tap(row(commented).findViewById(R.id.relative_see_more));
        MomentCommentsActivity all = next(MomentCommentsActivity.class);
        String firstComment = rows().get(commented).getClassCommentsList().get(0).getComment_text();
        assertTrue(text(all, R.id.tv_show_content).contains(firstComment));
        // Finishing sets the result intent that is passed on below.
        all.finish();
        // Empties the row's comments, so only the result handler can refill them.
        rows().get(commented).setClassCommentsList(new java.util.ArrayList<>());
        // Feeds the comments screen's result to the fragment as the REQUEST_COMMENTS reply, which
        // puts the comments back on the row.
        fragment.onActivityResult(NewMomentFragment.REQUEST_COMMENTS, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        assertEquals(firstComment, rows().get(commented).getClassCommentsList().get(0).getComment_text());
    }

    // ---- J5 ----

    @Test
    public void photosVideosAndAlbumsOpen() {
        openMoments();
        // The first photo of moment 9002 opens the preview screen.
        tap(row(batch(9002)).findViewById(R.id.photo_one));
        PhotoAndVideoPreviewActivity photo = next(PhotoAndVideoPreviewActivity.class);
        assertNotNull(photo);
        tap(row(batch(9005)).findViewById(R.id.photo_one));
        // A video thumbnail starts the player with the video's path as the videoPath extra.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/files/chorus.mp4", video.getStringExtra("videoPath"));
        tap(row(batch(9001)).findViewById(R.id.rl_album));
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(PortfolioPhotosActivity.class.getName(), album.getComponent().getClassName());
        // The album link passes the album's id and name.
        assertEquals(71, album.getIntExtra("albumid", -1));
        assertEquals("秋游植物园", album.getStringExtra("albumName"));
    }

    // ---- J6 ----

    @Test
    public void likeAndUnlikeUpdateTheNamesLine() {
        openMoments();
        int i = batch(9004);
        // The moment starts unliked, so the first tap likes it.
        assertFalse(rows().get(i).isPraised());
        tap(row(i).findViewById(R.id.iv_prise));
        TestServer.waitUntil(() -> rows().get(i).isPraised());
        // Fetched again after the like, because the row is rebound with the new names line.
        TextView names = row(i).findViewById(R.id.tv_prise_count);
        assertTrue(names.getText().toString(), names.getText().toString().contains("妈妈"));
        tap(row(i).findViewById(R.id.iv_prise));
        TestServer.waitUntil(() -> !rows().get(i).isPraised());
        // Unliking removes the same label from the names line.
        assertFalse(((TextView) row(i).findViewById(R.id.tv_prise_count)).getText().toString().contains("妈妈"));
    }

    // ---- J7 ----

    @Test
    public void commentReplyAndDeleteOwnComment() {
        openMoments();
        int i = batch(9001);
        // Counted first, so the new comment's index is known to be before.
        int before = rows().get(i).getClassCommentsList().size();
        tap(row(i).findViewById(R.id.iv_comment));
        send("周末一起去公园吧");
        // The sent comment is appended at index before once the server answers.
        TestServer.waitUntil(() -> rows().get(i).getClassCommentsList().size() == before + 1);
        ClassComments mine = rows().get(i).getClassCommentsList().get(before);
        assertEquals("周末一起去公园吧", mine.getComment_text());

        RecyclerView comments = row(i).findViewById(R.id.rv_comments);
        layout();
        int other = -1;
        for (int c = 0; c < before; c++) {
            // Picks the last earlier comment written by someone other than the signed-in user; the
            // reply step runs only if one exists.
            if (rows().get(i).getClassCommentsList().get(c).getComment_by_id() != GlobalParams.currentUser.getUserId()) other = c;
        }
        if (other >= 0) {
            String name = rows().get(i).getClassCommentsList().get(other).getComment_by_name();
            // Tapping another person's comment opens the input popup, with a hint that names them.
            tap(comments.findViewHolderForAdapterPosition(other).itemView);
            EditText box = ((PopupWindow) ReflectionHelpers.getField(fragment, "popupWindow")).getContentView().findViewById(R.id.et_discuss);
            assertEquals("回复" + name, box.getHint().toString());
            send("谢谢老师");
            TestServer.waitUntil(() -> rows().get(i).getClassCommentsList().size() == before + 2);
            // The reply is appended after the new comment, with reply_to set to the person replied
            // to.
            assertEquals(name, rows().get(i).getClassCommentsList().get(before + 1).getReply_to());
        }

        int size = rows().get(i).getClassCommentsList().size();
        // Fetched again, since adding comments rebinds the row and its inner list.
        comments = row(i).findViewById(R.id.rv_comments);
        layout();
        // Tapping the user's own comment at index before opens the delete popup instead of a
        // reply.
        tap(comments.findViewHolderForAdapterPosition(before).itemView);
        PopupWindow delete = ReflectionHelpers.getField(fragment, "deletePopupWindow");
        tap(delete.getContentView().findViewById(R.id.tv_delete));
        TestServer.waitUntil(() -> rows().get(i).getClassCommentsList().size() == size - 1);
        // The own comment is gone and the list is one shorter.
        for (ClassComments c : rows().get(i).getClassCommentsList()) assertFalse("周末一起去公园吧".equals(c.getComment_text()));
    }

    private void send(String text) {
        // The comment popup held by the fragment; the text is typed into it, then confirm is
        // tapped.
        PopupWindow popup = ReflectionHelpers.getField(fragment, "popupWindow");
        ((EditText) popup.getContentView().findViewById(R.id.et_discuss)).setText(text);
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
    }

    // ---- J10 ----

    @Test
    public void twoPhotosPostedFromTheTabAreUploadedAsOneMoment() throws Exception {
        File pictures = tmp.newFolder("pictures");
        for (String name : new String[]{"a.png", "b.png"}) {
            // Two copies of one seeded image give the picker two pictures.
            Files.copy(new File("stubs/server/files/photo1.png").toPath(), new File(pictures, name).toPath());
        }
        // Points the picture picker at the temporary folder and the upload host at the stub
        // server.
        System.setProperty("picture.dir", pictures.getPath());
        System.setProperty("qiniu.upload.host", server.url() + "/qiniu/upload");
        openMoments();
        tap(home.findViewById(R.id.img_upload_photo));
        MediaToUploadActivity upload = next(MediaToUploadActivity.class);
        tap(upload.findViewById(R.id.tv_select_pic));
        // Picks both pictures in the upload screen.
        TestServer.pick(upload, 2);
        ((EditText) upload.findViewById(R.id.et_desc)).setText("周末去公园");
        tap(upload.findViewById(R.id.btn_upload));
        TestServer.waitUntil(upload::isFinishing);
        // Cleared at once, so later tests do not pick from this folder.
        System.clearProperty("picture.dir");

        // back on the tab, the queue is sent
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_photo_list_upload).getVisibility());
        // The progress bar shows a total of 2.
        assertEquals("/2", text(home, R.id.text_upload_all));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordUploadService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the service is built from that Intent and its
        // command is run here.
        Robolectric.buildService(RecordUploadService.class, intent).create().startCommand(0, 1);

        // Done when the bar is hidden, the refresh has ended and the feed has the new moment with
        // both photos.
        TestServer.waitUntil(() -> home.findViewById(R.id.linear_photo_list_upload).getVisibility() == View.GONE
                && !swipe().isRefreshing() && rows().stream().anyMatch(m -> "周末去公园".equals(m.getComments_and_observations())
                && m.getMonentPhotos().size() == 2));
        // The local upload queue is empty once the upload succeeds.
        assertTrue(DAOManager.getInstance(RuntimeEnvironment.getApplication()).queryRecordPhotoUpload().isEmpty());
        // the other tests see the seeded feed
        server.store.list("moments").remove(server.store.find("moments", "comments_and_observations", "周末去公园"));
    }

    @Test
    public void uploadingWithNothingPickedIsRefused() {
        // Built on its own, with no pictures picked.
        MediaToUploadActivity upload = Robolectric.buildActivity(MediaToUploadActivity.class).setup().get();
        tap(upload.findViewById(R.id.btn_upload));
        assertEquals("请选择照片或视频", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aWithdrawnMomentSaysSo() {
        // The seeded record itself, not a copy, so the feed shows status 3. It is set back to 0 at
        // the end.
        JsonObject m = server.store.find("moments", "batch_id", "9003");
        m.addProperty("status", 3);
        openMoments();
        assertEquals("已撤回", ((TextView) row(batch(9003)).findViewById(R.id.text_status)).getText().toString());
        m.addProperty("status", 0);
    }

    // ---- J11 ----

    @Test
    public void switchingChildOrARefreshEventReloadsTheFeed() {
        openMoments();
        home.findViewById(R.id.title_child).performClick();
        // Item 1 of the child dialog makes child 2 current.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(2, GlobalParams.currentChild.getId());
        // Moment 5026 appearing marks the reload for child 2 as done.
        TestServer.waitUntil(() -> !swipe().isRefreshing() && rows().stream().anyMatch(m -> m.getActivityid() == 5026));
        // child 1's rows are gone
        assertTrue(rows().stream().noneMatch(m -> m.getType() == 6 || m.getType() == 7 || m.getType() == 101));

        // A copy of record 5026 under id 5027 with a later time, so it sorts first.
        JsonObject record = server.store.byId("activity_records", 5026).deepCopy();
        record.addProperty("id", 5027);
        record.addProperty("active_time", "2026-12-17 08:00:00");
        // The store's monitor is held while adding, because the server may read the store from
        // another thread.
        synchronized (server.store) {
            server.store.list("activity_records").add(record);
        }
        // A refresh event alone reloads the feed, with no tap.
        EventBus.getDefault().post(new MonmentRefreshEvent(true));
        TestServer.waitUntil(() -> rows().stream().anyMatch(m -> m.getActivityid() == 5027));
        // The added record is the newest, so it heads the feed.
        assertEquals(5027, rows().get(0).getActivityid());
    }
}
