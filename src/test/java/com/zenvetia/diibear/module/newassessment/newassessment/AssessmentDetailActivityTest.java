/*
 * Opens the assessment detail screen from the home menu and checks its result rows, the teacher's
 * and parent's comments, and the help dialog behind the parent-ask control. clickText finds the
 * menu entry by its text, and TestServer.next takes the activity that the click started.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssessmentDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.signIn();
    }

    /**
     * Depth-first search that clicks the first TextView whose text matches exactly; if that click
     * returns false the search goes on to later siblings, and true stops it.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // The instanceof check sits in the loop condition, so a view that is not a group runs no
        // iteration and returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theChildsAssessmentResultsShowFromTheHome() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        clickText(home.findViewById(R.id.menu_viewPager), "评估");
        AssessmentDetailActivity detail = TestServer.next(home, AssessmentDetailActivity.class);
        RecyclerView results = detail.findViewById(R.id.rv_assessment);
        TestServer.waitUntil(() -> results.getAdapter().getItemCount() == 2);

        // A view holder exists for position 1 only once the list has laid that row out, so the
        // test waits for it before reading tv_domain.
        TestServer.waitUntil(() -> results.findViewHolderForAdapterPosition(1) != null);
        assertEquals("健康", ((TextView) results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_domain)).getText().toString());
        assertEquals("小明本学期进步很大，乐于表达，也愿意帮助同伴。", ((TextView) detail.findViewById(R.id.tv_teacher_comment)).getText().toString());
        // This placeholder is the text AssessmentParentActivityTest waits for before opening the
        // parent's rating screen.
        assertEquals("还没有评价", ((TextView) detail.findViewById(R.id.tv_parent_comment)).getText().toString());

        detail.findViewById(R.id.assessment_parent_ask).performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.assessment_parent_help), shadowOf(help).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click settle
    }
}
