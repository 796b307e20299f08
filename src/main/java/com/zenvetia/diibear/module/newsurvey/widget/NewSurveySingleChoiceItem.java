/*
 * Renders one single-choice survey question as a required marker, a numbered title, a vertical
 * list of option labels and a horizontal list of radio-button answer cells, and checks those cells
 * for selections. bindDetail must run first, because every other method reads the detail or the
 * adapter it sets. Before the adapters are built, question-level remark settings are copied onto
 * each option and post, so the row objects carry them. Both answer checks walk the RadioButton
 * children of each item's radio group and rewrite that item's choice flag. warn() flashes the
 * title and index in the warning color through a handler.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.module.newsurvey.adapter.NewSingleChoiceAdapter;
import com.zenvetia.diibear.module.newsurvey.adapter.NewSingleQuestionAdapter;

import java.util.List;

/**
 * 答题模式单选题项
 */

public class NewSurveySingleChoiceItem extends RelativeLayout {

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private RecyclerView rvQuestion;
    private RecyclerView rvAnswer;

    private SurveyWriteDetail detail;
    private NewSingleChoiceAdapter newSingleChoiceAdapter;
    private NewSingleQuestionAdapter newSingleQuestionAdapter;

    /**
     * The flash switches between warnColor from a resource and plain black, so black is restored
     * at the end whatever the layout set.
     */
    private int warnColor,commonColor;

    public NewSurveySingleChoiceItem(@NonNull Context context) {
        this(context, null);
    }

    public NewSurveySingleChoiceItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSurveySingleChoiceItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        inflate(context, R.layout.layout_new_survey_item_single_choice, this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        rvQuestion = findViewById(R.id.rv_question);
        rvAnswer = findViewById(R.id.rv_choice);
    }

    public void bindDetail(int index, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;

        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(VISIBLE);
        } else {
            textRequireIndicator.setVisibility(INVISIBLE);
        }
        // Integer addition happens before concatenation, so index 2 shows "3.".
        textQuestionIndex.setText(index + 1 + ".");
        textItemTitle.setText(detail.getTitle());

        List<SurveyWriteDetail.Option> options = detail.getOptions();
        // Copies the question's remark-required flag onto every option before the label adapter is
        // built; this changes the option objects inside the shared detail.
        for (SurveyWriteDetail.Option info : options) {
            info.setRemark_is_required(detail.isRemark_is_required());
        }
        newSingleQuestionAdapter = new NewSingleQuestionAdapter(R.layout.item_newsurvey_single_item, options, getContext());
        LinearLayoutManager questionlinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvQuestion.setLayoutManager(questionlinearLayoutManager);
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setNestedScrollingEnabled(false);
        rvQuestion.setAdapter(newSingleQuestionAdapter);

        List<SurveyWriteDetail.Option> posts = detail.getPosts();
        // Every post gets the question's remark title before the answer adapter is created.
        for (SurveyWriteDetail.Option info : posts) {
            info.setRemark_title(detail.getRemark_title());
        }
        // The answer adapter receives options, posts and the fill flag and is laid out
        // horizontally; the checks below read its getData list.
        newSingleChoiceAdapter = new NewSingleChoiceAdapter(R.layout.layout_new_survey_item_son_single_choice, options, posts, fill, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvAnswer.setLayoutManager(linearLayoutManager);
        rvAnswer.setHasFixedSize(true);
        rvAnswer.setNestedScrollingEnabled(false);
        rvAnswer.setAdapter(newSingleChoiceAdapter);
    }

    //判断每道题都都已选择
    public int getAllChosen() {
     // Returns 1 only when every adapter item has a checked RadioButton in its group, otherwise
     // -1; an empty list gives 1, and any exception during the scan gives -1.
     try {
            List<SurveyWriteDetail.Option> posts = newSingleChoiceAdapter.getData();
            // The choice flag is recomputed on each scan, so a cleared row counts as unanswered.
            for (SurveyWriteDetail.Option post : posts) {
                post.setChoice(false);
                // Only direct RadioButton children of the group are examined, and the first
                // checked one is enough to mark the item chosen.
                for (int i = 0; i < post.getRadioGroup().getChildCount(); i++) {
                    View childView = post.getRadioGroup().getChildAt(i);

                    if (childView instanceof RadioButton && ((RadioButton) childView).isChecked()) {
                        post.setChoice(true);
                        break;
                    }
                }
            }

            // Runs only after all flags are rebuilt, so a single unanswered item returns -1.
            for (SurveyWriteDetail.Option option : posts) {
                if (!option.isChoice()) {
                    return -1;
                }
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //判断是否一题都没有选择
    public int getIsOneNoChoice(){
        // Returns 1 as soon as any item has a checked RadioButton; -1 for no selection, an empty
        // list or an exception. It rewrites the choice flags as a side effect.
        try {
            int result = -1;
            List<SurveyWriteDetail.Option> posts = newSingleChoiceAdapter.getData();
            for (SurveyWriteDetail.Option post : posts) {
                post.setChoice(false);
                for (int i = 0; i < post.getRadioGroup().getChildCount(); i++) {
                    View childView = post.getRadioGroup().getChildAt(i);

                    if (childView instanceof RadioButton && ((RadioButton) childView).isChecked()) {
                        post.setChoice(true);
                        break;
                    }
                }
            }

            for (SurveyWriteDetail.Option option : posts) {
                if (option.isChoice()) {
                    result = 1;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //是否可提交
    public boolean checkCanSubmit() {
        // An optional question passes without scanning, so its flags stay as they were; a required
        // one needs getAllChosen to return 1.
        return !detail.isRequired() || getAllChosen() > 0;
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /**
     * A nonzero count means a flash sequence is running past its first flash, and warn() returns
     * early.
     */
    private int count = 0;
    public void warn() {
        if (count > 0) return;
        handler.sendEmptyMessage(0);
    }

    /**
     * Message 0 sets the warning color and schedules message 1 after 300 ms; message 1 restores
     * black, increments count and repeats while count is at most 2. Example: count goes 1, 2, 3 at
     * 300, 900 and 1500 ms, giving three flashes before the reset to 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    NewSurveySingleChoiceItem.this.textItemTitle.setTextColor(warnColor);
                    NewSurveySingleChoiceItem.this.textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1, 300);
                    break;

                case 1:
                    NewSurveySingleChoiceItem.this.textItemTitle.setTextColor(commonColor);
                    NewSurveySingleChoiceItem.this.textQuestionIndex.setTextColor(commonColor);
                    count += 1;
                    if (count <= 2) {
                        sendEmptyMessageDelayed(0, 300);
                    } else {
                        count = 0;
                    }
                    break;

            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Clears queued messages so no color change runs after detach, and resets count so the
        // next warn() can start.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        super.onDetachedFromWindow();
    }
}
