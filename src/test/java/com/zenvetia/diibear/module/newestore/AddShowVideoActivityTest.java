/*
 * Posts a show video from the home menu through the picture selector and the camera preview, then
 * checks what the server stores. setUp writes a small x.mp4 into a temporary folder and names that
 * folder in the picture.dir property, so the selector lists the one video after its camera tile.
 * chooseVideo hands each screen's result back to the post screen by hand. One test checks the
 * stored title, description, topic and file size; the other checks the toasts for a missing video
 * or title.
 */
package com.zenvetia.diibear.module.newestore;

import static com.zenvetia.diibear.module.newestore.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddShowVideoActivityTest {

    /**
     * The uploaded file's stored size is compared with VIDEO.length, which is 8.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    private StubServer server;
    private AddShowVideoActivity post;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        server = TestServer.start();
        // Emptied so that the second test can assert nothing was stored.
        server.store.list("show_videos").asList().clear();
        File dir = Files.createTempDirectory("videos").toFile();
        Files.write(new File(dir, "x.mp4").toPath(), VIDEO);
        System.setProperty("picture.dir", dir.getPath());
        post = Screens.fromHome("发布秀视频", AddShowVideoActivity.class);
    }

    @After
    public void tearDown() {
        Screens.destroyAll();
    }

    /** Picks the folder's video, which plays in the preview, and takes it with "使用". */
    private void chooseVideo() {
        tap(post, R.id.iv_add_video);
        IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        RecyclerView media = picker.findViewById(com.luck.picture.lib.R.id.ps_rv_media);
        // Two tiles: the camera tile and the one video in the folder.
        TestServer.waitUntil(() -> media.getChildCount() == 2);
        tap(media.getChildAt(1));   // 0 is the camera tile
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked video opens the preview for result, and the preview's use control hands the
        // video on.
        IntentForResult show = shadowOf(post).getNextStartedActivityForResult();
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, show.intent).setup().get();
        tap(preview, R.id.tv_use_pic);
        shadowOf(post).receiveResult(show.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // The delete icon appears once a video is attached.
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_delete).getVisibility());
    }

    private void text(int id, String s) {
        ((EditText) post.findViewById(id)).setText(s);
    }

    @Test
    public void aVideoIsPostedWithItsTextAndTopic() {
        chooseVideo();
        text(R.id.et_title, " 我的舞蹈 ");
        text(R.id.et_description, "第一次上台");
        // The counter shows the description's length out of 200: 第一次上台 is 5 characters.
        assertEquals("5/200", ((TextView) post.findViewById(R.id.id_editor_detail_font_count)).getText().toString());
        tap(post, R.id.tv_topic_title);
        RecyclerView topics = post.findViewById(R.id.rv_label_list);
        TestServer.waitUntil(() -> topics.getChildCount() == 3);
        tap(topics.getChildAt(1));
        // The chosen second topic shows with a leading #.
        assertEquals("#亲子时光", ((TextView) post.findViewById(R.id.tv_topic_title)).getText().toString());
        tap(post, R.id.tv_commit);
        TestServer.waitUntil(post::isFinishing);

        JsonArray all = server.store.list("show_videos");
        JsonObject video = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("我的舞蹈", video.get("title").getAsString());
        assertEquals("第一次上台", video.get("description").getAsString());
        // The topic is stored without the #, and the title is stored trimmed.
        assertEquals("亲子时光", video.get("topic_name").getAsString());
        // video_id points at the show_video_files record that holds the uploaded bytes.
        JsonObject file = server.store.byId("show_video_files", video.get("video_id").getAsLong());
        assertEquals(VIDEO.length, file.get("size").getAsInt());
    }

    @Test
    public void aPostNeedsAVideoAndATitle() {
        // The title is set first so that the deleted video is the only thing missing.
        text(R.id.et_title, "我的舞蹈");
        chooseVideo();
        tap(post, R.id.iv_delete);
        tap(post, R.id.tv_commit);
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        chooseVideo();
        // A title of only spaces is rejected as missing.
        text(R.id.et_title, "  ");
        tap(post, R.id.tv_commit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(0, server.store.list("show_videos").size());
    }
}
