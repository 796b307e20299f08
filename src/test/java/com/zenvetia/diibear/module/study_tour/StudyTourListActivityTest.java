/*
 * Checks the study-tour list opened from the home menu: paging with retry of a failed page, the
 * empty state after pull-down for a child without records, opening a record's detail and feedback
 * screens, the photo preview, and that backgrounds are recoloured per view. setUp signs in, opens
 * the list and waits for the first page of 10 records, and tearDown destroys the activities
 * registered in Steps.started. The tests share the list and its RecyclerView through fields, and
 * they reach rows with Steps.row, which lays the list out first.
 */
package com.zenvetia.diibear.module.study_tour;

import static com.zenvetia.diibear.module.study_tour.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.study_tour.adapter.StudyTourListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudyTourListActivityTest {

    private StudyTourListActivity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.signIn();
        list = Steps.openList();
        rv = list.findViewById(R.id.rv_data);
        // The first page holds 10 records, so each test starts from a fully loaded first page.
        TestServer.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
    }

    @After
    public void tearDown() {
        Steps.destroyAll();
    }

    private StudyTourListAdapter adapter() {
        return (StudyTourListAdapter) rv.getAdapter();
    }

    /**
     * A load-more that fails leaves 10 records, the next load-more requests the same page and
     * grows the list to 12, and a pull-down for the second child empties the list and shows the
     * empty view.
     */
    @Test
    public void theRecordsArePagedAndAFailedPageIsAskedForAgain() {
        assertEquals("2026-11-28", adapter().getData().get(0).getRecord_date());
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refresh_layout);

        // the sign-in has expired while the second page loads: nothing is added
        String token = GlobalParams.token;
        GlobalParams.token = "expired";
        // Scrolling far down puts the list at its end, so the upward drag of 600 pixels triggers
        // load-more and not a refresh.
        rv.scrollBy(0, 100000);
        Steps.drag(refresh, -600);
        // The loading dialog closing marks the end of the failed request.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, adapter().getData().size());

        // the next load-more asks for that page again
        GlobalParams.token = token;
        rv.scrollBy(0, 100000);
        Steps.drag(refresh, -600);
        TestServer.waitUntil(() -> adapter().getData().size() == 12);
        assertEquals("2026-11-06", adapter().getData().get(11).getRecord_date());

        // a child without records: pulled down, the list empties and shows the empty view
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(1);
        rv.scrollBy(0, -100000);
        Steps.drag(refresh, 600);
        TestServer.waitUntil(() -> adapter().getData().isEmpty());
        assertNotNull(adapter().getEmptyView());
        TextView empty = adapter().getEmptyView().findViewById(R.id.name);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());
    }

    /**
     * Record 1 already has its parent's words, so its record button is hidden; record 0 has none,
     * and its record button opens the add screen with id 1501.
     */
    @Test
    public void aRecordOpensWithItsAnswersAndLeadsToTheFeedback() {
        tap(Steps.row(rv, 1));
        StudyTourDetailActivity detail = Steps.next(list, StudyTourDetailActivity.class).get();
        TestServer.waitUntil(() -> "2026-11-26".equals(Steps.text(detail, R.id.tv_time)));
        assertEquals("刘督学", Steps.text(detail, R.id.tv_name));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_answer)).getAdapter().getItemCount());
        // this record has the parent's words already
        assertEquals("我喜欢搭积木。", Steps.text(detail, R.id.tv_child_words));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_record).getVisibility());

        tap(Steps.row(rv, 0));
        StudyTourDetailActivity other = Steps.next(list, StudyTourDetailActivity.class).get();
        TestServer.waitUntil(() -> "2026-11-28".equals(Steps.text(other, R.id.tv_time)));
        assertEquals(View.GONE, other.findViewById(R.id.layout_parent_record).getVisibility());
        tap(other, R.id.btn_record);
        AddStudyTourActivity add = Steps.next(other, AddStudyTourActivity.class).get();
        assertEquals(1501, add.getIntent().getIntExtra("id", 0));
    }

    /**
     * The second photo in the first card's strip opens the preview at position 2 of 2, with no
     * description, and passes the photo list whose second item has id 1602.
     */
    @Test
    public void aCardsPhotoOpensThePreview() {
        RecyclerView strip = Steps.row(rv, 0).findViewById(R.id.rv_pic);
        tap(Steps.row(strip, 1));
        PhotoAndVideoPreviewActivity preview = Steps.next(list, PhotoAndVideoPreviewActivity.class).get();
        assertEquals("2/2", Steps.text(preview, R.id.tv_index));
        assertEquals(View.GONE, preview.findViewById(R.id.tv_desc).getVisibility());
        MomentPhotos second = preview.getIntent().<MomentPhotos>getParcelableArrayListExtra("photos").get(1);
        assertEquals(1602, second.getId());
    }

    /** The drawable state behind a view's background: one per view once the adapter recolours its own copy. */
    private static Object shape(View row, int id) {
        return row.findViewById(id).getBackground().getConstantState();
    }

    /**
     * Drawables loaded from one resource share one constant state unless mutated, so different
     * states show that each card, chip and tag recolours its own background and cannot change its
     * neighbours'.
     */
    @Test
    public void cardsChipsAndTagsRecolourBackgroundsOfTheirOwn() {
        // a recorded and an unrecorded card, two module chips, then two tags of different statuses
        assertNotSame(shape(Steps.row(rv, 0), R.id.linear_status), shape(Steps.row(rv, 1), R.id.linear_status));
        RecyclerView chips = Steps.row(rv, 0).findViewById(R.id.rv_model);
        assertNotSame(shape(Steps.row(chips, 0), R.id.tv_select), shape(Steps.row(chips, 1), R.id.tv_select));

        tap(Steps.row(rv, 0));
        StudyTourDetailActivity detail = Steps.next(list, StudyTourDetailActivity.class).get();
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        // The answers load asynchronously, so the test waits until both are in before laying out
        // their moment tags.
        TestServer.waitUntil(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);
        assertNotSame(shape(Steps.row(Steps.row(answers, 0).findViewById(R.id.rv_moment), 0), R.id.tv_type),
                shape(Steps.row(Steps.row(answers, 1).findViewById(R.id.rv_moment), 0), R.id.tv_type));
    }
}
