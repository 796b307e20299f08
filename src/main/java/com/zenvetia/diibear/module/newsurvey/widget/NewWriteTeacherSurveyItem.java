/*
 * Renders one teacher-filled survey question whose posts hold free-text answers shown in a
 * vertical list. In fill mode bindDetail first copies stored answers into the posts, matching by
 * position when the counts agree and by name when they do not, and then gives those same post
 * objects to the answer adapter. checkCanSubmit and getIsOneNoFill read the content of those
 * posts, so they see whatever content the posts hold when called. warn() flashes the title and
 * index in the warning color via a handler.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.module.newsurvey.adapter.NewAnswerAdapter;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.List;

/**
 * 老师填写题项
 */

public class NewWriteTeacherSurveyItem extends RelativeLayout {

    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private RecyclerView rvQuestion;

    private SurveyWriteDetail detail;
    private NewAnswerAdapter newAnswerAdapter;

    private int maxLength = 0;
    private int warnColor,commonColor;

    public NewWriteTeacherSurveyItem(@NonNull Context context) {
        this(context, null);
    }

    public NewWriteTeacherSurveyItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWriteTeacherSurveyItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLength = context.getResources().getInteger(R.integer.survey_question_max_length);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        inflate(context, R.layout.layout_newsurvey_item_question, this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        rvQuestion = findViewById(R.id.rv_question);
    }

    /**
     * index is zero-based, so index 0 shows "1.". Stored answers are copied into the posts only
     * in fill mode.
     */
    public void bindDetail(int index, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;

        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(VISIBLE);
        } else {
            textRequireIndicator.setVisibility(INVISIBLE);
        }
        textQuestionIndex.setText(index + 1 + ".");
        textItemTitle.setText(detail.getTitle());

        List<SurveyWriteDetail.Option> posts = detail.getPosts();
        if(fill){
            //按位置或名称回填已有答案
            List<SurveyWriteDetail.Option> postAnswers = detail.getPost_answer();
            // Equal counts are taken to mean the lists line up: answer i fills post i, and a null
            // answer leaves that post's content unchanged.
            if (postAnswers.size() == posts.size()){
                for (int i = 0; i < posts.size(); i++) {
                    SurveyWriteDetail.Option answer = postAnswers.get(i);
                    if(answer!=null){
                        posts.get(i).setContent(answer.getContent());
                    }

                }
            }else {
                try {
                    // With different counts, each answer is compared by name against every post,
                    // so one answer fills all posts that share its name, and a later answer with
                    // the same name overwrites an earlier one. Example: posts A, B, C with answers
                    // B and C fill only B and C.
                    for (SurveyWriteDetail.Option option : postAnswers) {
                        for (SurveyWriteDetail.Option post : posts){
                            if(option.getName().equals(post.getName())){
                                post.setContent(option.getContent());
                            }
                        }
                    }
                }catch (Exception e){
                    // An exception here ends the name matching early, but content copied before it
                    // stays in the posts.
                    e.printStackTrace();
                }


            }

        }
        // The adapter gets the same post list that was filled above, along with the fill flag.
        newAnswerAdapter  = new NewAnswerAdapter(R.layout.item_newsurvey_answer_item, posts, fill,getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvQuestion.setLayoutManager(linearLayoutManager);
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setNestedScrollingEnabled(false);
        rvQuestion.setAdapter(newAnswerAdapter);
    }


    /**
     * An optional question always passes; a required one fails as soon as any post has null or
     * empty content, and a required question with no posts passes.
     */
    public boolean checkCanSubmit() {
        boolean result = true;
        if (detail.isRequired()) {
            List<SurveyWriteDetail.Option> options = detail.getPosts();
            for (SurveyWriteDetail.Option option : options) {
                if (TextUtils.isEmpty(option.getContent())) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns true when at least one post has non-empty content, and false when all are empty or
     * there are no posts.
     */
    public boolean getIsOneNoFill(){
        List<SurveyWriteDetail.Option> options = detail.getPosts();
        for (SurveyWriteDetail.Option option : options) {
            if (!TextUtils.isEmpty(option.getContent())) {
                return true;
            }
        }
        return false;
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /**
     * Nonzero while a flash sequence is past its first flash, which makes warn() return early.
     */
    private int count = 0;
    public void warn() {
        if (count > 0) return;
        handler.sendEmptyMessage(0);
    }

    /**
     * Alternates between the warning color and black every 300 ms; count increments on each
     * restore, and after the third restore at 1500 ms it resets to 0, giving three flashes per
     * warn().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    NewWriteTeacherSurveyItem.this.textItemTitle.setTextColor(warnColor);
                    NewWriteTeacherSurveyItem.this.textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1, 300);
                    break;

                case 1:
                    NewWriteTeacherSurveyItem.this.textItemTitle.setTextColor(commonColor);
                    NewWriteTeacherSurveyItem.this.textQuestionIndex.setTextColor(commonColor);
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
        // Removes queued flash messages and resets count, so nothing recolors a detached view and
        // later warnings are not blocked.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        super.onDetachedFromWindow();
    }
}
