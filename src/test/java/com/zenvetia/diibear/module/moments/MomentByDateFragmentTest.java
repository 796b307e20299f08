/*
 * Reaches MomentByDateActivity the way a user does, by clicking the home screen's 成长档案 entry, and
 * tests the MomentByDateFragment it hosts. The tests cover day grouping and the year label, the
 * preview, batch picking with its delete and download counts, the upload button, and the teacher
 * and parent filters with a refused and an allowed delete. Day positions are found by searching
 * the fragment's private mList by year and date. Every tap is followed by idling the main looper,
 * so posted work and rebinding are done before a view is read. The server started in setUp is
 * shared with the tests, and j13 adds a record to its store before filtering.
 */
package com.zenvetia.diibear.module.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.moments.adapter.CommbookByDateAdapter;
import com.zenvetia.diibear.module.moments.fragment.MomentByDateFragment;
import com.zenvetia.diibear.module.photo.MediaToUploadActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The child's photos by day (MomentByDateFragment over CommbookByDateAdapter), opened from the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentByDateFragmentTest {
    /**
     * Kept so a test can add to or read the server's store directly.
     */
    private StubServer server;
    /**
     * The controller is kept so tearDown can pause, stop and destroy the activity after each test.
     */
    private ActivityController<MomentByDateActivity> host;
    private MomentByDateFragment fragment;

    /** Home → 成长档案. */
    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ArrayList<View> entry = new ArrayList<>();
        // Finds the menu entry by its visible text anywhere in the window. get(0) throws if no
        // view carries that text.
        home.getWindow().getDecorView().findViewsWithText(entry, "成长档案", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        // getNextStartedActivity removes the intent it returns. The assertion checks that the
        // click really opened MomentByDateActivity before the activity is built from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MomentByDateActivity.class.getName(), intent.getComponent().getClassName());
        host = Robolectric.buildActivity(MomentByDateActivity.class, intent).setup();
        fragment = (MomentByDateFragment) host.get().getSupportFragmentManager().findFragmentById(R.id.fragment_moment_by_date);
        // Tests start only after the fragment's list holds at least one day.
        TestServer.waitUntil(() -> days().size() > 0);
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    private List<CommbookByDateAdapter.DateMoment> days() {
        // Reads the fragment's private list by reflection. The tests use indices into it as
        // adapter positions of rv_moments.
        return ReflectionHelpers.getField(fragment, "mList");
    }

    private View day(int position) {
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_moments);
        // Pending layout must run first. findViewHolderForAdapterPosition returns null for a
        // position without a laid-out holder, and .itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear search by year and month-day text, such as ("2026", "12-10"). It returns -1 when the
     * day is absent, which j13 uses to wait for a day to leave the list.
     */
    private int dayOf(String year, String day) {
        for (int i = 0; i < days().size(); i++) {
            if (days().get(i).year.equals(year) && days().get(i).day.equals(day)) return i;
        }
        return -1;
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapThumb(View day, int i) {
        GridView grid = day.findViewById(R.id.gv_thumbs);
        // getChildAt(i) is the i-th child on screen, so i must be a visible thumbnail. The same i
        // is passed as both position and id.
        grid.performItemClick(grid.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j12_photosAreGroupedByDayAndADayIsPicked() {
        int dec10 = dayOf("2026", "12-10");
        int lastYear = dayOf("2025", "12-28");
        assertEquals(3, days().get(dec10).list.size());
        assertEquals(View.VISIBLE, day(lastYear).findViewById(R.id.tv_year).getVisibility());
        assertEquals(View.GONE, day(dec10).findViewById(R.id.tv_year).getVisibility());

        // outside batch mode a thumbnail opens the preview
        tapThumb(day(dec10), 1);
        assertEquals(PhotoAndVideoPreviewActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        tap(fragment.getView().findViewById(R.id.t_func));
        TextView select = day(dec10).findViewById(R.id.tv_select);
        // In batch mode the day's tv_select picks all three of its photos, so the delete label
        // reads 删除(3). Tapping thumbnail 0 then unpicks one, leaving 2.
        tap(select);
        assertEquals("删除(3)", ((TextView) fragment.getView().findViewById(R.id.tv_delete)).getText().toString());
        tapThumb(day(dec10), 0);
        assertEquals("删除(2)", ((TextView) fragment.getView().findViewById(R.id.tv_delete)).getText().toString());
        // a video is not picked
        tapThumb(day(lastYear), 0);
        assertEquals("视频暂不支持批量下载", ShadowToast.getTextOfLatestToast());

        // a row that is bound to another day shows that day's own (unpicked) select button
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_moments);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(dec10);
        // Binding by hand reuses the 12-10 holder for the 2025-12-28 day without scrolling, so any
        // picked state left on the view would show.
        rv.getAdapter().onBindViewHolder(holder, lastYear);
        ColorStateList green = ColorStateList.valueOf(host.get().getResources().getColor(R.color.main_green_color));
        assertEquals(green, ((TextView) holder.itemView.findViewById(R.id.tv_select)).getTextColors());

        // the two picked photos are saved
        tap(fragment.getView().findViewById(R.id.tv_download));
        TestServer.waitUntil(() -> "已下载2张".equals(ShadowToast.getTextOfLatestToast()));
        // Two files: the three picked on 12-10, less the one unpicked. The video tap added none.
        assertEquals(2, host.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void theUploadButtonOpensTheUploadScreen() {
        View upload = fragment.getView().findViewById(R.id.img_upload_photo);
        assertEquals(View.VISIBLE, upload.getVisibility());
        tap(upload);
        assertEquals(MediaToUploadActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j13_filtersAndDeletingOnesOwnPhotos() {
        // The copy of seeded batch 9002 gets a new batch id, a 2026-12-14 date and a new photo id.
        // It therefore appears as its own day, and deleting it leaves 9002 untouched.
        JsonObject mine = server.store.find("moments", "batch_id", "9002").deepCopy();
        mine.addProperty("batch_id", server.store.nextId());
        mine.addProperty("publish_at", "2026-12-14 09:00:00");
        mine.getAsJsonArray("uploaded_photos").get(0).getAsJsonObject().addProperty("id", server.store.nextId());
        server.store.list("moments").add(mine);

        tap(fragment.getView().findViewById(R.id.tv_teacher));
        // After the tv_teacher filter, 2026-12-12 must be gone while 2026-12-10 remains. The wait
        // polls until the new answer has reached mList.
        TestServer.waitUntil(() -> dayOf("2026", "12-12") < 0 && dayOf("2026", "12-10") >= 0);
        tap(fragment.getView().findViewById(R.id.tv_parent));
        // After tv_parent, the 2025 day is gone and the added 12-14 copy is listed.
        TestServer.waitUntil(() -> dayOf("2025", "12-28") < 0 && dayOf("2026", "12-14") >= 0);

        // 张伟's photo cannot be deleted by 王芳; her own can
        tap(fragment.getView().findViewById(R.id.t_func));
        int dec12 = dayOf("2026", "12-12");
        // The order of the day's photos is not assumed. This selects the position of the photo
        // with id 90061, taking 0 if it comes first and 1 otherwise.
        int others = days().get(dec12).list.get(0).getId() == 90061 ? 0 : 1;
        tapThumb(day(dec12), others);
        tap(fragment.getView().findViewById(R.id.tv_delete));
        TestServer.waitUntil(() -> "只能删除自己上传的照片".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves batch 9006 with both of its photos.
        assertNotNull(server.store.find("moments", "batch_id", "9006"));
        assertEquals(2, server.store.find("moments", "batch_id", "9006").getAsJsonArray("uploaded_photos").size());

        // The same tap unpicks that photo, so the next delete holds only the 12-14 photo.
        tapThumb(day(dec12), others);
        tapThumb(day(dayOf("2026", "12-14")), 0);
        tap(fragment.getView().findViewById(R.id.tv_delete));
        TestServer.waitUntil(() -> dayOf("2026", "12-14") < 0);
        // mine is the very object added to the store list, so this reads the stored record after
        // the server removed its photo.
        assertEquals(0, mine.getAsJsonArray("uploaded_photos").size());
    }
}
