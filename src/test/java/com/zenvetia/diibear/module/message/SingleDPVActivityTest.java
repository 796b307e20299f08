/*
 * Runs SingleDPVActivity for child 1 under Robolectric and checks its pictures grouped by day and
 * its batch download. Both tests wait for three day rows, enter batch mode through t_func, pick
 * day 0 with its tv_select button, and then read the count that tv_download shows in its label.
 * The first test lets the download run and compares the set of downloaded file names. The second
 * checks that leaving batch mode, or pulling the list down, drops the earlier pick, so a new batch
 * counts only what was picked in it.
 */
package com.zenvetia.diibear.module.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SingleDPVActivityTest {

    @Before
    public void setUp() {
        TestServer.signIn();
        // Both steps run before each test. The later assertion compares an exact set of file
        // names, so files left from an earlier test would break it.
        DPVTests.emptyDownloads();
    }

    @Test
    public void theChildsMessageBookPicturesShowByDayAndADaysPicturesDownload() throws Exception {
        // currentChildId is passed as a long extra. setup() drives the activity through create,
        // start and resume before any view is queried.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleDPVActivity.class).putExtra("currentChildId", 1L);
        SingleDPVActivity screen = Robolectric.buildActivity(SingleDPVActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_moments);
        // the text and the recalled picture are left out
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Dec 13", DPVTests.dayText(rv, 0));
        assertEquals(2, DPVTests.thumbs(rv, 0).getAdapter().getCount());
        assertEquals("Dec 16", DPVTests.dayText(rv, 1));

        DPVTests.tap(screen.findViewById(R.id.t_func));
        // Day 0 holds two thumbnails, so picking the whole day makes the label read 下载(2).
        DPVTests.tap(DPVTests.day(rv, 0).findViewById(R.id.tv_select));
        TextView download = screen.findViewById(R.id.tv_download);
        assertEquals("下载(2)", download.getText().toString());
        DPVTests.tap(download);
        // The label is hidden once the batch ends, and only then are the downloaded files read.
        TestServer.waitUntil(() -> download.getVisibility() == View.GONE);
        assertEquals(Set.of("dpv_blue.png", "dpv_yellow.png"), DPVTests.downloaded());
    }

    @Test
    public void aSelectionEndsWithItsBatchModeAlsoWhenTheListIsPulledDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleDPVActivity.class).putExtra("currentChildId", 1L);
        SingleDPVActivity screen = Robolectric.buildActivity(SingleDPVActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_moments);
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        TextView download = screen.findViewById(R.id.tv_download);
        DPVTests.tap(screen.findViewById(R.id.t_func));
        DPVTests.tap(DPVTests.day(rv, 0).findViewById(R.id.tv_select));
        // left and entered again: the day's button picks the day anew
        DPVTests.tap(screen.findViewById(R.id.t_func));
        DPVTests.tap(screen.findViewById(R.id.t_func));
        // After leaving and entering batch mode again, the same button still yields 2 rather than
        // 4. This shows the earlier pick was dropped.
        DPVTests.tap(DPVTests.day(rv, 0).findViewById(R.id.tv_select));
        assertEquals("下载(2)", download.getText().toString());
        // a pull leaves batch mode; the next batch holds only its own pick
        rv.scrollToPosition(0);
        PtrFrameLayout ptr = screen.findViewById(R.id.ptr_frame);
        // the test's clock stands still while the looper idles: the header's scrolling must take no time
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // The drag is the pull-to-refresh gesture. The label going GONE below shows that batch
        // mode ended.
        HappeningActivityTest.drag(ptr, 10, 400);
        TestServer.waitUntil(() -> download.getVisibility() == View.GONE);
        DPVTests.tap(screen.findViewById(R.id.t_func));
        GridView day = DPVTests.thumbs(rv, 1);
        // A single thumbnail of day 1 is picked at position 0. The label 下载(1) shows that nothing
        // from day 0 was carried over the pull.
        day.performItemClick(day.getChildAt(0), 0, 0);
        assertEquals("下载(1)", download.getText().toString());
    }
}
