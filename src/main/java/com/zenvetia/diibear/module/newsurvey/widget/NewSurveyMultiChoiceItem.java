/*
 * Renders one multiple-choice survey question as a required marker, a numbered title with an
 * orange hint appended, a vertical list of option labels and a horizontal list of answer cells.
 * bindDetail must run before getAllChosen, getIsOneNoChoice, checkCanSubmit or getDetail, because
 * they read the detail and the adapter it sets. Both answer checks walk the CheckBox children of
 * each adapter item's container view and rewrite that item's choice flag, so the flags show the
 * result of the most recent check. warn() flashes the title and index in the warning color through
 * a handler on the constructing thread's looper, with count tracking the flashes.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.module.newsurvey.adapter.NewMultiChoiceAdapter;
import com.zenvetia.diibear.module.newsurvey.adapter.NewSingleQuestionAdapter;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.List;

/**
 * 答题模式多选题项
 */

public class NewSurveyMultiChoiceItem extends RelativeLayout {

    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private RecyclerView rvQuestion;
    private RecyclerView rvAnswer;

    private SurveyWriteDetail detail;
    private NewMultiChoiceAdapter newMultiChoiceAdapter;
    private NewSingleQuestionAdapter newSingleQuestionAdapter;

    /**
     * Colors swapped by the warning flash: warnColor comes from a color resource and commonColor
     * is plain black, which is the color the flash restores, whatever color the layout set.
     */
    private int warnColor,commonColor;

    public NewSurveyMultiChoiceItem(@NonNull Context context) {
        this(context, null);
    }

    public NewSurveyMultiChoiceItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSurveyMultiChoiceItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        inflate(context, R.layout.layout_newsurvey_item_multi_choice, this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        rvQuestion = findViewById(R.id.rv_question);
        rvAnswer = findViewById(R.id.rv_choice);
    }

    /**
     * Each call replaces both adapters with new ones built from this detail's lists, so calling it
     * again for another question keeps none of the old adapters in use.
     */
    public void bindDetail(int index, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;

        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(VISIBLE);
        } else {
            textRequireIndicator.setVisibility(INVISIBLE);
        }
        // Integer addition runs before the string concatenation, so index 0 shows "1." rather than
        // "01.".
        textQuestionIndex.setText(index + 1 + ".");

        int orangeColor = getContext().getResources().getColor(R.color.color_f96f14);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(detail.getTitle());
        // The hint gets an orange foreground span over its whole length and is appended after the
        // plain title, so only the hint text is colored.
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.survey_multi_choice_hint));
        spannableString.setSpan(new ForegroundColorSpan(orangeColor), 0, spannableString.length(), 0);
        builder.append(spannableString);
        textItemTitle.setText(builder, TextView.BufferType.SPANNABLE);//设置不同颜色文字

        List<SurveyWriteDetail.Option> options = detail.getOptions();
        // The option labels go into a vertical list, with nested scrolling turned off so this list
        // does not take part in its parent's nested scrolling.
        newSingleQuestionAdapter = new NewSingleQuestionAdapter(R.layout.item_newsurvey_single_item, options, getContext());
        LinearLayoutManager questionlinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvQuestion.setLayoutManager(questionlinearLayoutManager);
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setNestedScrollingEnabled(false);
        rvQuestion.setAdapter(newSingleQuestionAdapter);

        List<SurveyWriteDetail.Option> posts = detail.getPosts();
        // The answer adapter receives the options, the posts and the fill flag, and lays its cells
        // out horizontally; the checks below read back whatever list this adapter exposes through
        // getData.
        newMultiChoiceAdapter = new NewMultiChoiceAdapter(R.layout.layout_new_survey_item_son_multi_choice, options, posts, fill, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvAnswer.setLayoutManager(linearLayoutManager);
        rvAnswer.setHasFixedSize(true);
        rvAnswer.setNestedScrollingEnabled(false);
        rvAnswer.setAdapter(newMultiChoiceAdapter);
    }

    //判断每道题都都已选择
    public int getAllChosen() {
        // Returns 1 only when every item in the answer adapter has at least one checked CheckBox
        // in its container, otherwise -1. An empty list returns 1 because the second loop finds
        // nothing unchosen, and any exception during the scan also returns -1.
        try {
            List<SurveyWriteDetail.Option> posts = newMultiChoiceAdapter.getData();

            // The choice flag is recomputed on each scan, so an unchecked row counts as unanswered.
            for (SurveyWriteDetail.Option post : posts) {
                post.setChoice(false);
                //获取子item数量
                int total = post.getMuiti().getChildCount();
                // Only direct children are inspected and only CheckBox instances count, so a
                // checked box nested inside another layout is not seen.
                for(int i = 0; i < total; i++) {
                    //获取子view
                    View childView = post.getMuiti().getChildAt(i);
                    //如果子view是CheckBox 并且选中，则标记该项已选择
                    if (childView instanceof CheckBox && ((CheckBox) childView).isChecked()) {
                        post.setChoice(true);
                        break;
                    }
                }
            }
            // Runs only after every flag is rebuilt, so the first item with no checked box ends
            // the scan with -1.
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
        // Returns 1 when at least one item has a checked CheckBox, and -1 when none do, when the
        // list is empty, or on any exception; it rewrites the same choice flags that getAllChosen
        // does.
        try {
            int result = -1;
            List<SurveyWriteDetail.Option> posts = newMultiChoiceAdapter.getData();

            for (SurveyWriteDetail.Option post : posts) {
                post.setChoice(false);
                //获取子item数量
                int total = post.getMuiti().getChildCount();
                for(int i = 0; i < total; i++) {
                    //获取子view
                    View childView = post.getMuiti().getChildAt(i);
                    //如果子view是CheckBox 并且选中，则标记该项已选择
                    if (childView instanceof CheckBox && ((CheckBox) childView).isChecked()) {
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
        // Short-circuit: an optional question passes without calling getAllChosen, so its choice
        // flags are not refreshed; a required question passes only when getAllChosen returns 1.
        return !detail.isRequired() || getAllChosen() > 0;
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /**
     * Counts completed flashes; a nonzero value means a flash sequence is under way, so warn()
     * returns early.
     */
    private int count = 0;
    public void warn() {
        if (count > 0) return;
        handler.sendEmptyMessage(0);
    }

    /**
     * Message 0 sets the warning color and schedules message 1 after 300 ms; message 1 restores
     * black, counts the flash and schedules message 0 again while count is at most 2. Trace:
     * flashes start at 0, 600 and 1200 ms, and at 1500 ms count reaches 3 and resets to 0, so one
     * warn() gives three flashes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    NewSurveyMultiChoiceItem.this.textItemTitle.setTextColor(warnColor);
                    NewSurveyMultiChoiceItem.this.textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1, 300);
                    break;

                case 1:
                    NewSurveyMultiChoiceItem.this.textItemTitle.setTextColor(commonColor);
                    NewSurveyMultiChoiceItem.this.textQuestionIndex.setTextColor(commonColor);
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
        // Drops pending flash messages and resets the count, so no color change runs on a detached
        // view and a later warn() is not blocked.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        super.onDetachedFromWindow();
    }
}
