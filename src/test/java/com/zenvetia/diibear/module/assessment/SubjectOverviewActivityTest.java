/*
 * Robolectric tests of the subject overview screen. Each test signs in against the stub server,
 * builds the assessment detail screen, taps one of its result rows and follows the started
 * activity to SubjectOverviewActivity. The tests check the shown fields, a successful attachment
 * download byte for byte against the stub's file, a failed download and the rows an unfinished
 * subject hides.
 */
package com.zenvetia.diibear.module.assessment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.newassessment.newassessment.AssessmentDetailActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SubjectOverviewActivityTest {

    /**
     * The success toast starts with this text and ends with the saved file's path, which the
     * download test reads back.
     */
    private static final String SAVED = "文件已保存至：";
    private AssessmentDetailActivity detail;

    @Before
    public void setUp() {
        // Signing in runs first so the detail screen's requests carry the seeded guardian's token
        // and current child.
        TestServer.signIn();
        detail = Robolectric.buildActivity(AssessmentDetailActivity.class).setup().get();
    }

    /**
     * Waits until the row is bound, since results arrive on OkHttp threads. The test then taps it
     * and fails unless SubjectOverviewActivity is what started.
     */
    private SubjectOverviewActivity open(int row) {
        RecyclerView results = detail.findViewById(R.id.rv_assessment);
        TestServer.waitUntil(() -> results.findViewHolderForAdapterPosition(row) != null);
        results.findViewHolderForAdapterPosition(row).itemView.performClick();
        return TestServer.next(detail, SubjectOverviewActivity.class);
    }

    private static String text(SubjectOverviewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubjectsOverviewShowsAndItsAttachmentDownloads() throws Exception {
        SubjectOverviewActivity overview = open(0);
        assertEquals("语言", text(overview, R.id.t_service));
        assertEquals("倾听与表达", text(overview, R.id.tvSubPoint));
        assertEquals("已完成", text(overview, R.id.tvStatus));
        assertEquals("2026-11-30", text(overview, R.id.tvEndDate));

        overview.findViewById(R.id.flDownAttachment).performClick();
        // The download runs off the main thread, so the test keeps idling the looper until the
        // success toast shows.
        TestServer.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SAVED));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(SAVED.length()));
        assertEquals("assessment_language.pdf", saved.getName());
        // The saved file must match the stub server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/assessment_language.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() {
        // Points the first result of student "1" at /files/missing.pdf before the screen loads it.
        JsonObject language = StubServer.start(0).store.find("assessments", "student_id", "1")
                .getAsJsonArray("results").get(0).getAsJsonObject();
        language.addProperty("materials", "/files/missing.pdf");
        try {
            // Rebuilds the detail screen so its fetch sees the edited record instead of the one
            // loaded in setUp.
            detail = Robolectric.buildActivity(AssessmentDetailActivity.class).setup().get();
            open(0).findViewById(R.id.flDownAttachment).performClick();
            TestServer.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            // Besides the failure toast, the progress dialog must have been dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the record in finally so later tests in the same JVM see the original
            // attachment path.
            language.addProperty("materials", "/files/assessment_language.pdf");
        }
    }

    @Test
    public void anOpenSubjectShowsItsStatusWithoutEmptyRows() {
        // Row 1 is an unfinished subject: it shows its start date, and the end date and attachment
        // rows are gone rather than left empty.
        SubjectOverviewActivity overview = open(1);
        assertEquals("进行中", text(overview, R.id.tvStatus));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.rlStartDate).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.rlEndDate).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.flDownAttachment).getVisibility());
    }
}
