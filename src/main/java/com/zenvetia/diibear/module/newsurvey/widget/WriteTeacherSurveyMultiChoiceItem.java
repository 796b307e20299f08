/*
 * Shows a multiple-choice survey question. bindDetail writes the title with a coloured hint
 * appended and inflates one CheckBox per option into a container, pre-checking saved answers.
 * getCheckedOptionIdList maps the checked boxes back to option ids by position, and checkCanSubmit
 * uses that list to enforce required questions. warn flashes the title through a Handler, and
 * onDetachedFromWindow clears that Handler's pending messages.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写问题部分控件
 */

public class WriteTeacherSurveyMultiChoiceItem extends RelativeLayout {
    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private SurveyWriteDetail detail;
    private LinearLayout llMultiOption;
    /**
     * Counts the warn-to-normal cycles completed by the running flash; it is reset to 0 when a
     * flash ends or the view detaches.
     */
    private int count = 0;
    private final int warnColor;
    private final int commonColor;
    public WriteTeacherSurveyMultiChoiceItem(Context context) {
        this(context,null);
    }

    public WriteTeacherSurveyMultiChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WriteTeacherSurveyMultiChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        inflate(context, R.layout.layout_survey_item_multi_choice, this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        llMultiOption = findViewById(R.id.ll_multi_option);


    }

    /**
     * When isRead is true, the check boxes are disabled for read-only display. position is
     * zero-based and shown one-based.
     */
    public void bindDetail(int position, boolean isRead, SurveyWriteDetail detail){
        this.detail = detail;
        if(detail.isRequired()){
            textRequireIndicator.setVisibility(VISIBLE);
        }else {
            textRequireIndicator.setVisibility(INVISIBLE);
        }
        textQuestionIndex.setText((position+1)+".");
        // The hint is appended after the title with a span over its whole length, so only the hint
        // takes this colour.
        int color = getContext().getResources().getColor(R.color.color_f96f14);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(detail.getTitle());
        SpannableString span_color = new SpannableString(getContext().getString(R.string.survey_multi_choice_hint));
        span_color.setSpan(new ForegroundColorSpan(color), 0, span_color.length(), 0);
        builder.append(span_color);
         // The SPANNABLE buffer type keeps the colour span on the displayed text.
         textItemTitle.setText(builder, TextView.BufferType.SPANNABLE);
        List<SurveyWriteDetail.Option> options = detail.getOptions();
        for(int i=0;i<options.size();i++){
            SurveyWriteDetail.Option option = options.get(i);
            // Inflated with attachToRoot false, so the layout params come from llMultiOption while
            // the box is styled first and added explicitly below.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_choice_option, llMultiOption, false);
            checkBox.setText(option.getName());
            if(option.isAnswer()){
                checkBox.setChecked(true);
            }
            // Read mode keeps the saved checks visible but stops them from being changed.
            if(isRead){
                checkBox.setEnabled(false);
            }
            // Picks the background by position: with three options, the first gets the top
            // background, the second the common one and the third the bottom one. A single option
            // gets only the top background.
            if(i==0){
                checkBox.setBackgroundResource(R.drawable.bg_survey_choice_top);
            }else if(i==options.size()-1){
                checkBox.setBackgroundResource(R.drawable.bg_survey_choice_bottom);
            }else {
                checkBox.setBackgroundResource(R.drawable.bg_survey_choice_common);
            }
            // Padding is set after the background because applying a background drawable can
            // replace a view's padding; the values are in pixels.
            checkBox.setPadding(16,20,16,20);
            llMultiOption.addView(checkBox);
        }
    }

    public ArrayList<Integer> getCheckedOptionIdList(){

        ArrayList<Integer> optionRespondIdList = new ArrayList<>();
        // Child i is matched to option i, so this relies on the container holding exactly the
        // boxes that bindDetail added, in option order.
        for(int i = 0;i<llMultiOption.getChildCount();i++){
            View view = llMultiOption.getChildAt(i);
            if(view instanceof CheckBox && ((CheckBox) view).isChecked()){
                optionRespondIdList.add(detail.getOptions().get(i).getId());
            }
        }
        return optionRespondIdList;
    }


    public boolean checkCanSubmit() {
        // Optional questions always pass, while required ones need at least one checked box.
        return !detail.isRequired() || getCheckedOptionIdList().size()>0;

    }


    public SurveyWriteDetail getDetail() {

        return detail;
    }

    // 标题在警示色与普通色间闪烁三次
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the warn colour and schedules message 1 after 300 ms. Message 1
            // restores black, and after the third cycle count returns to 0.
            switch (msg.what){
                case 0:
                    textItemTitle.setTextColor(warnColor);
                    textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1,300);
                    break;
                case 1:
                    textItemTitle.setTextColor(commonColor);
                    textQuestionIndex.setTextColor(commonColor);
                    count+=1;
                    if(count<=2){
                        sendEmptyMessageDelayed(0,300);
                    }else{
                        count=0;
                    }
                    break;
            }
        }
    };
    /**
     * Returns early while count is above zero, that is, from the end of a flash's first cycle
     * until its last.
     */
    public void warn(){
        if(count>0)
            return;
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending colour changes and resets count, so warn can run again after the view is
        // reattached.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        super.onDetachedFromWindow();
    }
}
