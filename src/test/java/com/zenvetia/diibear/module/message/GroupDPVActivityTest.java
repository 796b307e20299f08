/*
 * Tests GroupDPVActivity, which shows the class group's pictures grouped by day and has a batch
 * mode for selecting and downloading them. Before each test it signs in and empties the download
 * folder, so DPVTests.downloaded sees only that test's files. After each test it removes the
 * messages a test added to the store. One test downloads two pictures picked from one day. The
 * other adds a message whose file does not exist and shuts down ThreadPool before opening the
 * screen, then expects the batch to end with a failure toast while the good picture is still
 * saved.
 */
package com.zenvetia.diibear.module.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.stubserver.Store;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.util.ThreadPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GroupDPVActivityTest {

    /**
     * Set by open(), which each test calls after any change it makes to the store.
     */
    private GroupDPVActivity screen;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.signIn();
        DPVTests.emptyDownloads();
    }

    @After
    public void dropAddedMessages() {
        // Every edit of the store's lists here holds the store's lock, as the second test's insert
        // does.
        Store store = StubServer.start(0).store;
        synchronized (store) {
            // Ids above 1000 count as messages added by a test, and removing them gives the next
            // test the base data.
            store.list("group_messages").asList().removeIf((JsonElement e) -> e.getAsJsonObject().get("id").getAsLong() > 1000);
        }
    }

    /** Opens the class group's pictures as the group chat does, with the group's id. */
    private void open() {
        // The group's id is sent under the "currentChildId" key, and an added message with
        // group_id 31 therefore appears on this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDPVActivity.class).putExtra("currentChildId", 31L);
        screen = Robolectric.buildActivity(GroupDPVActivity.class, intent).setup().get();
        rv = screen.findViewById(R.id.rv_moments);
    }

    private TextView download() {
        return screen.findViewById(R.id.tv_download);
    }

    private void waitForTheBatchToEnd() {
        // A finished batch hides the download label and puts the batch-select text back on t_func.
        TestServer.waitUntil(() -> download().getVisibility() == View.GONE);
        assertEquals("批量选择", ((TextView) screen.findViewById(R.id.t_func)).getText().toString());
    }

    @Test
    public void theGroupsPicturesShowByDayAndTwoSelectedOnesDownload() throws Exception {
        open();
        // The group's pictures fall into four day rows.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("Dec 14", DPVTests.dayText(rv, 0));
        // The first day holds two thumbnails, and the test selects both of them.
        assertEquals(2, DPVTests.thumbs(rv, 0).getAdapter().getCount());
        assertEquals("Dec 16", DPVTests.dayText(rv, 2));

        // tap idles the looper after the click, so ButterKnife's debounce lets the next click
        // through.
        DPVTests.tap(screen.findViewById(R.id.t_func));
        GridView day = DPVTests.thumbs(rv, 0);
        day.performItemClick(day.getChildAt(0), 0, 0);
        day = DPVTests.thumbs(rv, 0);
        day.performItemClick(day.getChildAt(1), 1, 1);
        // The download label counts the selected pictures.
        assertEquals("下载(2)", download().getText().toString());
        DPVTests.tap(download());
        waitForTheBatchToEnd();
        // Saved files are matched to served files by their bytes, so the check holds whatever
        // names the files were saved under.
        assertEquals(Set.of("dpv_red.png", "dpv_green.png"), DPVTests.downloaded());
    }

    @Test
    public void aFailedFileStillEndsTheBatchAlsoAfterACancelledOneStoppedThePool() throws Exception {
        Store store = StubServer.start(0).store;
        synchronized (store) {
            // The new image points to a file that does not exist on the server, and its
            // created_time puts it in the third day row next to one good picture.
            store.list("group_messages").add(JsonParser.parseString("{\"id\": " + store.nextId()
                    + ", \"group_id\": 31, \"type\": \"image\", \"content\": \"/files/missing.png\", \"created_time\": \"2026-12-16 09:30:00\"}"));
        }
        // The pool is shut down before the screen opens, and the batch must still run and then
        // finish.
        ThreadPool.shutdown();
        open();
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        DPVTests.tap(screen.findViewById(R.id.t_func));
        // tv_select on a day row selects all of that day's pictures, here the good one and the
        // missing one.
        DPVTests.tap(DPVTests.day(rv, 2).findViewById(R.id.tv_select));
        assertEquals("下载(2)", download().getText().toString());
        DPVTests.tap(download());
        waitForTheBatchToEnd();
        // The missing file produces the failure toast, yet the batch still ends.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The one good picture in the batch is still downloaded.
        assertEquals(Set.of("dpv_yellow.png"), DPVTests.downloaded());
    }
}
