/*
 * Covers the parent's own rating of an assessment: stars, typed and dictated text, saving, and
 * reading the saved rating back. Dictation is driven by the iflytek.simulated.speech system
 * property, which speak sets before pressing and releasing the microphone view and tearDown clears
 * after each test. click idles the main looper before each click. The parent screen's result
 * reaches the detail screen only when the test hands it over through the shadow's receiveResult.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssessmentParentActivityTest {

    @Before
    public void setUp() {
        TestServer.signIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("iflytek.simulated.speech");
    }

    /**
     * Waits until the result list holds the given number of rows and returns the same activity, so
     * a build can be wrapped inline; the tests pass 1 for the second child and 2 when no child is
     * picked.
     */
    private static AssessmentParentActivity loaded(AssessmentParentActivity parent, int results) {
        RecyclerView rv = parent.findViewById(R.id.rv_assessment);
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == results);
        return parent;
    }

    /** Holds the microphone and lets go, hearing what the simulated microphone gives. */
    private static void speak(AssessmentParentActivity parent, String heard) {
        // A null argument clears the property, which the second test uses to get the no-speech
        // toast.
        if (heard == null) System.clearProperty("iflytek.simulated.speech");
        else System.setProperty("iflytek.simulated.speech", heard);
        View mic = parent.findViewById(R.id.iv_speech);
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.rl_record_hint).getVisibility());
        // Runs work posted by the press before the release, while the record hint is showing.
        shadowOf(Looper.getMainLooper()).idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, parent.findViewById(R.id.rl_record_hint).getVisibility());
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    @Test
    public void theParentsAssessmentIsSavedAndShownAgain() {
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(1);
        AssessmentDetailActivity detail = Robolectric.buildActivity(AssessmentDetailActivity.class).setup().get();
        TextView parentComment = detail.findViewById(R.id.tv_parent_comment);
        // The placeholder appearing shows that the detail screen has loaded before its save button
        // is used.
        TestServer.waitUntil(() -> "还没有评价".equals(parentComment.getText().toString()));
        click(detail, R.id.btn_save_change);
        AssessmentParentActivity parent = loaded(TestServer.next(detail, AssessmentParentActivity.class), 1);

        click(parent, R.id.star_04);
        ((EditText) parent.findViewById(R.id.edt_speak)).setText("节奏感好，");
        speak(parent, "在家也爱唱歌");
        // The dictated text is appended to the typed text rather than replacing it.
        assertEquals("节奏感好，在家也爱唱歌", ((EditText) parent.findViewById(R.id.edt_speak)).getText().toString());
        click(parent, R.id.btn_save_change);
        TestServer.waitUntil(parent::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(parent).getResultCode());

        // Delivers the OK result to the detail screen with the intent it started for result; the
        // test then waits for its parent comment to change.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // With star_04 selected, the comment shows four filled stars and one empty one, then a
        // space and the text.
        TestServer.waitUntil(() -> "★★★★☆ 节奏感好，在家也爱唱歌".equals(parentComment.getText().toString()));
        // A fresh parent screen for the same child reads back the saved four stars and the text.
        AssessmentParentActivity again = loaded(Robolectric.buildActivity(AssessmentParentActivity.class).setup().get(), 1);
        TestServer.waitUntil(() -> again.findViewById(R.id.star_04).isSelected());
        assertFalse(again.findViewById(R.id.star_05).isSelected());
        assertEquals("节奏感好，在家也爱唱歌", ((EditText) again.findViewById(R.id.edt_speak)).getText().toString());
    }

    @Test
    public void savingNeedsStarsAndTextAndSilenceIsReported() {
        AssessmentParentActivity parent = loaded(Robolectric.buildActivity(AssessmentParentActivity.class).setup().get(), 2);
        click(parent, R.id.btn_save_change);
        // With no star chosen, the star check fires before the text check.
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());

        speak(parent, null);
        assertEquals("未检测到语音", ShadowToast.getTextOfLatestToast());

        click(parent, R.id.star_03);
        click(parent, R.id.btn_save_change);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // The failed save keeps the chosen star and starts no screen.
        assertTrue(parent.findViewById(R.id.star_03).isSelected());
        assertNull(shadowOf(parent).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click settle
    }
}
