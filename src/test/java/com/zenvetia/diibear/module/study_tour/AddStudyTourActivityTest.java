/*
 * Drives the screen that adds a parent's feedback to a study-tour record, through Robolectric
 * against a local server that keeps the records it receives. setUp signs in, starts the server,
 * points uploads at it, fills a fresh picture folder and clears the cached database singleton.
 * Each test reaches the add screen either through list and detail or directly with open(id), then
 * works it through taps. Every activity built is registered in Steps.started so tearDown can
 * destroy it, and tearDown clears the system properties that the tests set.
 */
package com.zenvetia.diibear.module.study_tour;

import static com.zenvetia.diibear.module.study_tour.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.db.DAOManager;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.module.family_task.fragment.RecordAudioDialogFragment;
import com.zenvetia.diibear.module.study_tour.service.StudyTourRecordUploadService;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.view.Dialog.PointsShowDialog;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddStudyTourActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        server = TestServer.start();
        // Uploads go to the local server's upload path instead of a remote host.
        System.setProperty("qiniu.upload.host", server.url() + "/qiniu/upload");
        File pictures = tmp.newFolder("pictures");
        // Two copies of one fixture image give two separate files in the temporary folder, whose
        // path is published for the picking step and for the video test.
        for (String name : new String[]{"a.png", "b.png"}) {
            Files.copy(new File("stubs/server/files/photo1.png").toPath(), new File(pictures, name).toPath());
        }
        System.setProperty("picture.dir", pictures.getPath());
        // the local database belongs to this test's application
        Field dao = DAOManager.class.getDeclaredField("instance");
        dao.setAccessible(true);
        // The field is static, so the target object is null; setting it to null drops any instance
        // left by an earlier test.
        dao.set(null, null);
    }

    @After
    public void tearDown() {
        // Destroys every activity registered in Steps.started, then clears the properties so they
        // cannot leak into the next test.
        Steps.destroyAll();
        System.clearProperty("picture.dir");
        System.clearProperty("iflytek.simulated.speech");
    }

    /**
     * Walks from the list through the detail screen to a full send, then checks the server, the
     * refreshed detail screen and that the separate moments upload queue still holds exactly the
     * one entry inserted first.
     */
    @Test
    public void feedbackWithTwoPhotosIsSentAndShownOnTheRecord() throws Exception {
        // a moment waiting in the upload queue
        RecordUploadPhoto moment = new RecordUploadPhoto();
        moment.setUuid("moment-1");
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).insertRecordPhotoUpload(Collections.singletonList(moment));

        StudyTourListActivity list = Steps.openList();
        RecyclerView rv = list.findViewById(R.id.rv_data);
        // The list's adapter arrives only after the asynchronous load, so the row can't be tapped
        // before it is set.
        TestServer.waitUntil(() -> rv.getAdapter() != null);
        tap(Steps.row(rv, 2));
        ActivityController<StudyTourDetailActivity> detail = Steps.next(list, StudyTourDetailActivity.class);
        TestServer.waitUntil(() -> detail.get().findViewById(R.id.btn_record).getVisibility() == View.VISIBLE);
        tap(detail.get(), R.id.btn_record);
        AddStudyTourActivity add = Steps.next(detail.get(), AddStudyTourActivity.class).get();
        // Pausing the detail screen puts it in the background while the add screen works; resuming
        // it later is what makes it show the saved feedback.
        detail.pause();

        // the child's words, dictated in two goes
        tap(add, R.id.edit_content);
        // Robolectric only records the intent for a result, so the test builds the text screen
        // from it and then hands the result back with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        AddContentActivity words = Robolectric.buildActivity(AddContentActivity.class, asked.intent).setup().get();
        dictate(words, "今天去了博物馆");
        dictate(words, "很开心");
        // The second dictation is appended to the first, not put in its place.
        assertEquals("今天去了博物馆很开心", Steps.text(words, R.id.edit_content));
        tap(words, R.id.btn_release);
        shadowOf(add).receiveResult(asked.intent, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());

        // the parent's words, typed
        tap(add, R.id.edit_p_content);
        asked = shadowOf(add).getNextStartedActivityForResult();
        words = Robolectric.buildActivity(AddContentActivity.class, asked.intent).setup().get();
        ((TextView) words.findViewById(R.id.edit_content)).setText("他最喜欢恐龙化石");
        tap(words, R.id.btn_release);
        shadowOf(add).receiveResult(asked.intent, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());

        tap(add, R.id.img_select_pic);
        TestServer.pick(add, 2);
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rv_picture_list)).getAdapter().getItemCount());

        tap(add, R.id.btn_release);
        // Sending only starts the upload service by intent; the test waits for that intent and
        // runs the service itself with flags 0 and start id 1.
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(StudyTourRecordUploadService.class, upload).create().startCommand(0, 1);
        // The points dialog appears only after the service has uploaded, so its message confirms
        // the whole send.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PointsShowDialog);
        PointsShowDialog points = (PointsShowDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得5积分", ((TextView) points.findViewById(R.id.tv_points_message)).getText().toString());
        tap(points.findViewById(R.id.btn_points_negative));
        // Dismissing the dialog with the negative button finishes the add screen.
        assertTrue(add.isFinishing());

        // The server must have stored the dictated child words and both images on study tour 1503.
        JsonObject record = server.store.byId("study_tours", 1503).getAsJsonObject("parent_record");
        assertEquals("今天去了博物馆很开心", record.get("child_words").getAsString());
        JsonArray images = record.getAsJsonArray("images");
        assertEquals(2, images.size());

        // back on the record, the feedback shows
        detail.resume();
        // Resuming the detail screen reloads it, so the parent-record block shows and the record
        // button is hidden.
        TestServer.waitUntil(() -> detail.get().findViewById(R.id.layout_parent_record).getVisibility() == View.VISIBLE);
        assertEquals("他最喜欢恐龙化石", Steps.text(detail.get(), R.id.tv_parent_words));
        assertEquals(2, ((RecyclerView) detail.get().findViewById(R.id.rv_parent_pic)).getAdapter().getItemCount());
        assertEquals(View.GONE, detail.get().findViewById(R.id.btn_record).getVisibility());

        // the moments upload queue is as it was
        List<RecordUploadPhoto> queue = DAOManager.getInstance(RuntimeEnvironment.getApplication()).queryRecordPhotoUpload();
        assertEquals(1, queue.size());
        assertEquals("moment-1", queue.get(0).getUuid());
    }

    /**
     * A recording blocks both photos and video, and once a photo is picked a video is refused with
     * a toast and no picker starts.
     */
    @Test
    public void aRecordingExcludesPhotosAndVideoAndPhotosExcludeAVideo() {
        AddStudyTourActivity add = open(1504);
        RecyclerView grid = add.findViewById(R.id.rv_picture_list);

        // the microphone is a device: here the clip is an empty file, but it joins the list
        tap(add, R.id.img_select_voice);
        RecordAudioDialogFragment recorder = (RecordAudioDialogFragment) add.getSupportFragmentManager()
                .findFragmentByTag(RecordAudioDialogFragment.class.getSimpleName());
        // The first tap starts recording and the second stops it, which adds the clip to the grid.
        tap(recorder.getView().findViewById(R.id.btn_record));
        tap(recorder.getView().findViewById(R.id.btn_record));
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(add, R.id.img_select_pic);
        assertEquals("已添加录音，不能再选择图片", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.img_select_video);
        assertNull(shadowOf(add).getNextStartedActivity());

        // the clip deleted, a photo picked: no video can join it
        tap(Steps.row(grid, 0).findViewById(R.id.iv_delete));
        assertEquals(0, grid.getAdapter().getItemCount());
        tap(add, R.id.img_select_pic);
        TestServer.pick(add, 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(add, R.id.img_select_video);
        assertEquals("图片和视频不能同时选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * Once a video is picked the photo button is refused, and the send queues the video's own path
     * as the first upload entry.
     */
    @Test
    public void aVideoUploadsItsOwnFileAfterThePhotoButtonIsRefused() throws Exception {
        File video = new File(System.getProperty("picture.dir"), "c.mp4");
        // Four bytes make the file exist under the picture folder where the pick finds it.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        AddStudyTourActivity add = open(1504);
        tap(add, R.id.img_select_video);
        TestServer.pick(add, 1);
        tap(add, R.id.img_select_pic);
        assertEquals("图片和视频不能同时选择", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.edit_content)).setText("我喜欢画画");
        ((TextView) add.findViewById(R.id.edit_p_content)).setText("在家也常画");
        tap(add, R.id.btn_release);
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        List<RecordUploadPhoto> queued = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getParcelableArrayListExtra(AddStudyTourActivity.EXTRA_UPLOAD_PHOTO_LIST);
        // The video file's path, not an image's, is the first entry of the list handed to the
        // service.
        assertEquals(video.getPath(), queued.get(0).getPhotoUri());
    }

    /**
     * Text made only of spaces is refused and the text screen stays open; a missing parent text is
     * refused too; a send with an expired token fails and leaves the screen able to send again.
     */
    @Test
    public void bothWordsAreRequiredAndAFailedSendCanBeRepeated() {
        AddStudyTourActivity add = open(1504);
        tap(add, R.id.edit_content);
        AddContentActivity words = Robolectric.buildActivity(AddContentActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) words.findViewById(R.id.edit_content)).setText("   ");
        tap(words, R.id.btn_release);
        assertEquals("请填写完整内容", ShadowToast.getTextOfLatestToast());
        assertFalse(words.isFinishing());

        // Clearing the recorded toasts ensures the next assertion sees a toast raised by the
        // second release, not the earlier one.
        ShadowToast.reset();
        ((TextView) add.findViewById(R.id.edit_content)).setText("我喜欢画画");
        tap(add, R.id.btn_release);
        assertEquals("请填写完整内容", ShadowToast.getTextOfLatestToast());

        // the sign-in has expired: the send fails, and the screen can send again
        ((TextView) add.findViewById(R.id.edit_p_content)).setText("在家也常画");
        // With this token the server rejects the send, so nothing is saved.
        GlobalParams.token = "expired";
        tap(add, R.id.btn_release);
        // The release button is enabled again once the failed request returns, and the loading
        // dialog must be closed by then.
        TestServer.waitUntil(() -> add.findViewById(R.id.btn_release).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Record 1504 still has no parent record on the server.
        assertFalse(server.store.byId("study_tours", 1504).get("parent_record").isJsonObject());
    }

    /**
     * Opens the add screen directly for record id, skipping list and detail, and registers it so
     * tearDown destroys it.
     */
    private AddStudyTourActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStudyTourActivity.class).putExtra("id", id);
        ActivityController<AddStudyTourActivity> c = Robolectric.buildActivity(AddStudyTourActivity.class, intent).setup();
        Steps.started.add(c);
        return c.get();
    }

    /** Holds the speech dialog's microphone while the stand-in recognizer hears the text. */
    private static void dictate(Activity screen, String heard) {
        // The property is set before the tap, so the speech dialog's recognizer hears this text.
        System.setProperty("iflytek.simulated.speech", heard);
        tap(screen, R.id.iv_speech);
        View speak = ShadowDialog.getLatestDialog().findViewById(R.id.iv_speak);
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling between press and release lets the dialog start listening before the finger lifts
        // 500 ms later.
        shadowOf(Looper.getMainLooper()).idle();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Closing the dialog and idling again delivers the heard text to the screen before the
        // next dictation.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
