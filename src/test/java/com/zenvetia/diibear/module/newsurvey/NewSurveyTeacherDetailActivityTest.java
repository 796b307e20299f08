/*
 * Exercises the survey detail screen for one seeded survey whose eight items cover a single
 * choice, a multiple choice, a text answer, a text block, three per-post kinds and a signature.
 * open picks a child through GlobalParams.currentChild, builds the survey list and taps the
 * survey's row. reopen repeats the tap on the same list, so a test can submit and then see the
 * answers come back read-only. The helpers reach each item by its index in ll_survey_detail, and
 * remark() wraps the latest dialog, so a call made after a tap sees the dialog that tap opened.
 */
package com.zenvetia.diibear.module.newsurvey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.king.signature.PaintActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NewSurveyTeacherDetailActivityTest {

    private static final String SURVEY = "家长满意度调查";
    // children of ll_survey_detail for that survey
    private static final int SINGLE = 0, MULTI = 1, TEXT = 2, BLOCK = 3, POST_SINGLE = 4, POST_MULTI = 5, POST_TEXT = 6, SIGN = 7;

    /**
     * Kept by open for reopen, which taps the same list again, and for the submit test, which
     * sends the detail's result back to it.
     */
    private NewSurveyListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestServer.signIn();
        SurveyTests.resetSurveys();
    }

    /** Opens the survey from the list of child 0 or 1. */
    private NewSurveyTeacherDetailActivity open(int child) {
        // Set before the list is built, so the list and the detail it starts belong to that child;
        // in these tests child 0 answers under student id 1 and child 1 under student id 2.
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(child);
        list = Robolectric.buildActivity(NewSurveyListActivity.class).setup().get();
        rows = list.findViewById(R.id.rv_survey_teacher);
        // The row is tapped only after the adapter holds rows.
        TestServer.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return reopen();
    }

    private NewSurveyTeacherDetailActivity reopen() {
        SurveyTests.clickRow(rows, SURVEY);
        NewSurveyTeacherDetailActivity detail = TestServer.next(list, NewSurveyTeacherDetailActivity.class);
        // Waiting for all eight items keeps the index constants valid; before that, getChildAt
        // returns null for an index past the end.
        TestServer.waitUntil(() -> items(detail).getChildCount() == 8);
        return detail;
    }

    private static LinearLayout items(Activity detail) {
        return detail.findViewById(R.id.ll_survey_detail);
    }

    private static View item(Activity detail, int index) {
        return items(detail).getChildAt(index);
    }

    /** Option button k of a plain choice question. */
    private static CompoundButton option(Activity detail, int index, int k) {
        View item = item(detail, index);
        // The single choice keeps its buttons in rg_single_option and the multiple choice in
        // ll_multi_option, so the item index picks the container; k counts from 0 in the order
        // shown.
        ViewGroup group = index == SINGLE ? item.findViewById(R.id.rg_single_option) : item.findViewById(R.id.ll_multi_option);
        return (CompoundButton) group.getChildAt(k);
    }

    /** Option button k in the column of post j of a per-post question. */
    private static CompoundButton cell(Activity detail, int index, int post, int k) {
        // rv_choice holds one column per post, so post is a RecyclerView child index, which
        // reaches only columns already laid out.
        View column = ((RecyclerView) item(detail, index).findViewById(R.id.rv_choice)).getChildAt(post);
        ViewGroup group = index == POST_SINGLE ? column.findViewById(R.id.rg_single_option) : column.findViewById(R.id.ll_multi_option);
        return (CompoundButton) group.getChildAt(k);
    }

    private static EditText postText(Activity detail, int post) {
        // Text answers use the same per-post layout: child post of rv_question holds that post's
        // answer field.
        return ((RecyclerView) item(detail, POST_TEXT).findViewById(R.id.rv_question)).getChildAt(post).findViewById(R.id.edit_question_answer);
    }

    private static Remark remark() {
        // Each call wraps whichever dialog Robolectric saw last, so a Remark must be made after
        // the tap that opens its dialog.
        return new Remark((android.app.Dialog) ShadowDialog.getLatestDialog());
    }

    /** The remark dialog's views. */
    private static final class Remark {
        final android.app.Dialog dialog;

        Remark(android.app.Dialog dialog) {
            this.dialog = dialog;
        }

        String title() {
            return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
        }

        String text() {
            return ((EditText) dialog.findViewById(R.id.edit_reason)).getText().toString();
        }

        /**
         * Returns this so that typing and confirming chain in one line, as answerAll does.
         */
        Remark type(String s) {
            ((EditText) dialog.findViewById(R.id.edit_reason)).setText(s);
            return this;
        }

        void ok() {
            dialog.findViewById(R.id.positive).performClick();
        }

        /**
         * Cancelling the remark for a fresh choice takes that choice back, as
         * everyKindIsAnsweredAndRemarksAreAskedFor checks.
         */
        void cancel() {
            dialog.findViewById(R.id.negtive).performClick();
        }
    }

    /** Answers every question: remarks on "不满意" and on "需改进" for 班主任. */
    private static void answerAll(Activity d) {
        // Option 2 of the single choice and option 2 in the first post's column are remark
        // options, so each of those clicks is followed by typing and confirming a remark; option 0
        // in the second post's column needs none.
        option(d, SINGLE, 2).performClick();
        remark().type("饭菜偏咸").ok();
        // Options 0 and 2 of the multiple choice, leaving option 1 unchecked, which the read-only
        // check in the submit test relies on.
        option(d, MULTI, 0).performClick();
        option(d, MULTI, 2).performClick();
        ((EditText) item(d, TEXT).findViewById(R.id.edit_question_answer)).setText("多组织户外活动");
        cell(d, POST_SINGLE, 0, 2).performClick();
        remark().type("多沟通").ok();
        cell(d, POST_SINGLE, 1, 0).performClick();
        // One option for the first post and two for the second, so every post of the per-post
        // multiple choice has an answer.
        cell(d, POST_MULTI, 0, 0).performClick();
        cell(d, POST_MULTI, 1, 1).performClick();
        cell(d, POST_MULTI, 1, 2).performClick();
        postText(d, 0).setText("谢谢老师");
        postText(d, 1).setText("辛苦了");
    }

    /** Signs on the pad; returns the saved image's path. */
    private static String sign(NewSurveyTeacherDetailActivity d) {
        // Tapping the signature area starts PaintActivity for a result; the test builds that pad
        // itself from the started intent, draws one stroke, saves, and hands the pad's result back
        // through receiveResult as the system would deliver it.
        item(d, SIGN).findViewById(R.id.sign_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(PaintActivity.class.getName(), started.intent.getComponent().getClassName());
        PaintActivity pad = Robolectric.buildActivity(PaintActivity.class, started.intent).setup().get();
        SurveyTests.drag(pad.findViewById(android.king.signature.R.id.sig_pad), 20, 120);
        pad.findViewById(android.king.signature.R.id.sig_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        Intent data = shadowOf(pad).getResultIntent();
        shadowOf(d).receiveResult(started.intent, Activity.RESULT_OK, data);
        // The pad's result carries the saved image's path under the path extra; the submit test
        // compares that file's bytes with what the server stored.
        return data.getStringExtra("path");
    }

    private static void submit(Activity d) {
        // Idling before the tap lets queued work from earlier steps run first, and idling after
        // lets the tap's own work run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.text_survey_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int titleColor(Activity d, int index) {
        // A refused submit marks an item through its title color, which the tests compare with
        // color_survey_warn.
        return ((TextView) item(d, index).findViewById(R.id.text_item_title)).getCurrentTextColor();
    }

    @Test
    public void everyKindOfQuestionShows() {
        NewSurveyTeacherDetailActivity d = open(1);
        assertEquals(SURVEY, ((TextView) d.findViewById(R.id.text_survey_title)).getText().toString());
        assertEquals("满意", option(d, SINGLE, 0).getText().toString());
        assertEquals("孩子喜欢的课程（多选）", ((TextView) item(d, MULTI).findViewById(R.id.text_item_title)).getText().toString());
        // The counter shows the characters typed over a limit of 500, so an empty answer reads
        // 0/500.
        assertEquals("0/500", ((TextView) item(d, TEXT).findViewById(R.id.text_current_length)).getText().toString());
        assertEquals("以下问题请对各位老师分别评价", ((TextView) item(d, BLOCK).findViewById(R.id.iv_remark)).getText().toString());
        // numbering skips the text block
        assertEquals("4.", ((TextView) item(d, POST_SINGLE).findViewById(R.id.text_question_index)).getText().toString());
        assertEquals("配班老师", ((TextView) ((RecyclerView) item(d, POST_MULTI).findViewById(R.id.rv_choice)).getChildAt(1)
                .findViewById(R.id.teacher_name)).getText().toString());
        assertEquals(3, ((ViewGroup) cell(d, POST_SINGLE, 1, 0).getParent()).getChildCount());
        assertNotNull(postText(d, 1));
        // The signature is marked required, and an unanswered survey shows both the submit bar and
        // the anonymity check box.
        assertEquals(View.VISIBLE, item(d, SIGN).findViewById(R.id.text_require_indicator).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_survey_submit).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.check_anonymity).getVisibility());
    }

    @Test
    public void everyKindIsAnsweredAndRemarksAreAskedFor() {
        NewSurveyTeacherDetailActivity d = open(1);
        // a remark option asks for the remark, and refuses an empty one
        CompoundButton unhappy = option(d, SINGLE, 2);
        unhappy.performClick();
        // The dialog's title asks for the reason behind the chosen option; confirming it empty
        // shows a toast and leaves the dialog open.
        assertEquals("请说明不满意的原因", remark().title());
        remark().ok();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertTrue(remark().dialog.isShowing());
        // cancelling takes the choice back
        remark().cancel();
        assertFalse(unhappy.isChecked());

        // answerAll picks option 2 again, so the remark dialog opens a second time and is
        // confirmed with text.
        answerAll(d);
        assertTrue(unhappy.isChecked());
        // A choice with a remark shows its label plus a suffix for viewing the remark; 7/500
        // counts the seven characters of the typed text answer.
        assertEquals("不满意（查看备注）", unhappy.getText().toString());
        assertEquals("7/500", ((TextView) item(d, TEXT).findViewById(R.id.text_current_length)).getText().toString());
        assertEquals("备注", cell(d, POST_SINGLE, 0, 2).getText().toString());
        assertTrue(cell(d, POST_SINGLE, 1, 0).isChecked());
        assertTrue(cell(d, POST_MULTI, 1, 2).isChecked());
        // The second post's text answer has three characters, hence 3/500.
        assertEquals("3/500", ((TextView) ((RecyclerView) item(d, POST_TEXT).findViewById(R.id.rv_question)).getChildAt(1)
                .findViewById(R.id.text_current_length)).getText().toString());
        // a plain choice drops the remark choice's label
        option(d, SINGLE, 0).performClick();
        assertEquals("不满意", unhappy.getText().toString());
    }

    @Test
    public void theSignatureFromThePadShows() {
        NewSurveyTeacherDetailActivity d = open(1);
        // The path from the pad names a file on disk, and the signature item shows it as an image.
        String path = sign(d);
        assertTrue(new File(path).isFile());
        assertNotNull(((ImageView) item(d, SIGN).findViewById(R.id.iv_show)).getDrawable());
    }

    @Test
    public void theSubmittedAnswersAreStoredAndComeBackReadOnly() throws Exception {
        // Child 0, so the answer is stored under student id 1, and the list's first row turns
        // filled afterwards.
        NewSurveyTeacherDetailActivity d = open(0);
        answerAll(d);
        String signature = sign(d);
        submit(d);
        // The wait ends once the detail screen finishes, and only then is the store read.
        TestServer.waitUntil(d::isFinishing);

        JsonObject saved = SurveyTests.answer(201, 1);
        // The stored answer points at the stored signature by signature_id; the signature's png
        // field is Base64 text whose decoded bytes must equal the file the pad wrote.
        JsonObject png = SurveyTests.store().byId("survey_signatures", saved.get("signature_id").getAsLong());
        assertArrayEquals(Files.readAllBytes(new File(signature).toPath()), Base64.getDecoder().decode(png.get("png").getAsString()));
        // Question 2015 is the per-post single choice: one entry per post, each with the chosen
        // option and its remark, empty for the post whose option needed none.
        assertEquals(JsonParser.parseString("[{\"option_id\":9,\"evaluation_object\":0,\"post\":31,\"option_answer_remark\":\"多沟通\"},"
                + "{\"option_id\":7,\"evaluation_object\":0,\"post\":32,\"option_answer_remark\":\"\"}]"),
                SurveyTests.question(saved, 2015).get("post_answers"));
        // Question 2011 is the single choice; its remark is stored on the question itself.
        assertEquals("饭菜偏咸", SurveyTests.question(saved, 2011).get("option_answer_remark").getAsString());

        // The list started the detail screen, so the detail's result code is handed back to it as
        // the system would; after idling, the first row shows the filled status.
        shadowOf(list).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已填写", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_survey_status)).getText().toString());

        // Reopening shows the stored answers read-only: no submit bar, the chosen options checked
        // and every option disabled, the texts filled in and the signature area disabled.
        NewSurveyTeacherDetailActivity again = reopen();
        assertEquals(View.GONE, again.findViewById(R.id.rl_survey_submit).getVisibility());
        assertTrue(option(again, SINGLE, 2).isChecked());
        assertFalse(option(again, SINGLE, 0).isEnabled());
        assertTrue(option(again, MULTI, 2).isChecked());
        assertFalse(option(again, MULTI, 1).isChecked());
        assertEquals("多组织户外活动", ((EditText) item(again, TEXT).findViewById(R.id.edit_question_answer)).getText().toString());
        assertTrue(cell(again, POST_SINGLE, 0, 2).isChecked());
        assertTrue(cell(again, POST_MULTI, 1, 1).isChecked());
        assertFalse(cell(again, POST_MULTI, 1, 0).isEnabled());
        assertEquals("辛苦了", postText(again, 1).getText().toString());
        assertFalse(item(again, SIGN).findViewById(R.id.sign_rl).isEnabled());
        // the remarks can still be read
        option(again, SINGLE, 2).performClick();
        // A read-only remark option still opens its dialog, filled with the stored remark.
        assertEquals("饭菜偏咸", remark().text());
        remark().cancel();
        cell(again, POST_SINGLE, 0, 2).performClick();
        assertEquals("多沟通", remark().text());
    }

    @Test
    public void unansweredRequiredQuestionsAndAMissingSignatureAreRefused() {
        NewSurveyTeacherDetailActivity d = open(1);
        int warn = d.getResources().getColor(R.color.color_survey_warn);
        // With nothing answered the submit is refused, and the single choice, a required item,
        // turns the warning color.
        submit(d);
        assertEquals(warn, titleColor(d, SINGLE));

        answerAll(d);
        // Everything is answered but nothing is signed, so the refusal is a toast asking for a
        // signature.
        submit(d);
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());

        // a matrix row checked and then unchecked is unanswered again
        cell(d, POST_MULTI, 0, 0).performClick();
        submit(d);
        assertEquals(warn, titleColor(d, POST_MULTI));
        assertFalse(d.isFinishing());
        // After three refused submits, nothing is stored for student 2, the student of child 1.
        assertNull(SurveyTests.answer(201, 2));
    }

    @Test
    public void answersGoUnderTheStudentTheSurveyWasOpenedFor() {
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(0);
        // The intent names student 2 while currentChild is child 0, whose answers go under student
        // 1; the stored answer must follow the intent.
        Intent intent = new Intent().putExtra("surveyId", 201).putExtra("survey_student_id", 2L).putExtra("surveyTitle", SURVEY);
        NewSurveyTeacherDetailActivity d = Robolectric.buildActivity(NewSurveyTeacherDetailActivity.class, intent).setup().get();
        // Built directly rather than through the list, so no list receives a result here.
        TestServer.waitUntil(() -> items(d).getChildCount() == 8);
        answerAll(d);
        sign(d);
        submit(d);
        TestServer.waitUntil(d::isFinishing);
        assertNotNull(SurveyTests.answer(201, 2));
        assertNull(SurveyTests.answer(201, 1));
    }

    @Test
    public void aSignatureAlreadyGivenCountsAsSigned() throws Exception {
        // the guardian has answered and signed for the other child
        String png = Base64.getEncoder().encodeToString(Files.readAllBytes(new File("stubs/server/files/photo1.png").toPath()));
        // A stored signature and an answer for student 1 by the same guardian; both ids are above
        // 1000, so the next setUp's resetSurveys removes them.
        SurveyTests.store().list("survey_signatures").add(JsonParser.parseString(
                "{\"id\": 5001, \"survey\": 201, \"guardian_id\": 101, \"png\": \"" + png + "\"}"));
        SurveyTests.store().list("survey_answers").add(JsonParser.parseString(
                "{\"id\": 5002, \"survey\": 201, \"student_id\": 1, \"guardian_id\": 101, \"signature_id\": 5001, \"questions\": []}"));

        // Child 1 answers for student 2: the pad is disabled, and the submit goes through without
        // a new signature, reusing signature 5001.
        NewSurveyTeacherDetailActivity d = open(1);
        assertFalse(item(d, SIGN).findViewById(R.id.sign_rl).isEnabled());
        answerAll(d);
        submit(d);
        TestServer.waitUntil(d::isFinishing);
        assertEquals(5001, SurveyTests.answer(201, 2).get("signature_id").getAsInt());
    }
}
