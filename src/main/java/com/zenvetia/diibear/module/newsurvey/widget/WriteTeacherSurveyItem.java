/*
 * Shows one survey question as a row with a required marker, a one-based number, a title and a
 * free-text answer box with a live length counter. bindDetail fills the row from a
 * SurveyWriteDetail and either locks the box for reading or starts the counter. checkCanSubmit and
 * getAnswer depend on the bound detail, so bindDetail must be called first. warn runs a
 * Handler-driven title flash, which onDetachedFromWindow cancels.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.view.CustomerTextView;

/**
 * 填写问题部分控件。
 */

public class WriteTeacherSurveyItem extends RelativeLayout {
    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private EditText editAnswer;
    private CustomerTextView textCurrentLength;
    private SurveyWriteDetail detail;


    /**
     * Read from resources in the constructor and used only in the counter text.
     */
    private int maxLength = 0;
    /**
     * Counts the warn-to-normal cycles completed by the running flash.
     */
    private int count = 0;

    private final int warnColor;
    private final int commonColor;
    public WriteTeacherSurveyItem(Context context) {
        this(context,null);
    }

    public WriteTeacherSurveyItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WriteTeacherSurveyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLength = context.getResources().getInteger(R.integer.survey_question_max_length);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        // The view inflates into this layout, so the child lookups below must come after it.
        inflate(context, R.layout.layout_survey_item_question, this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        editAnswer = findViewById(R.id.edit_question_answer);
        textCurrentLength = findViewById(R.id.text_current_length);
        textCurrentLength.setText("0/"+maxLength);
    }

    public void bindDetail(int position, boolean isRead, SurveyWriteDetail detail){
        this.detail = detail;
        if(detail.isRequired()){
            textRequireIndicator.setVisibility(VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the marker's space, so titles line up whether or not a
            // question is required.
            textRequireIndicator.setVisibility(INVISIBLE);
        }
        textQuestionIndex.setText((position+1)+".");
        textItemTitle.setText(detail.getTitle());
        if(!TextUtils.isEmpty(detail.getAnswer())){
            editAnswer.setText(detail.getAnswer());
        }
        // In read mode the answer stays visible but disabled, and the counter is hidden.
        if(isRead){
            editAnswer.setEnabled(false);
            textCurrentLength.setVisibility(GONE);
        }else {
            editAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts every character, spaces included; for example, typing "ab c" shows 4/
                    // followed by maxLength.
                    textCurrentLength.setText(s.toString().length()+"/"+maxLength);
                }
            });

        }
    }

    public String getAnswer(){
        return editAnswer.getText().toString();
    }

    public boolean checkCanSubmit() {
        // For required questions a whitespace-only answer counts as empty, although getAnswer
        // returns the untrimmed text. Optional questions always pass.
        if(detail.isRequired() && editAnswer.getText().toString().trim().length()<=0){
            return false;
        }else {
            return true;
        }

    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    // 标题在警示色与普通色间闪烁三次
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 turns the title and number to the warn colour and schedules message 1
            // after 300 ms. Message 1 restores black and counts one cycle. As count reaches 1, 2
            // and then 3, three flashes run and the colour is black again about 1.5 s after warn,
            // when count returns to 0.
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
     * Returns early while count is above zero, which holds from the end of a flash's first cycle
     * until its last.
     */
    public void warn(){
        if(count>0)
            return;
        handler.sendEmptyMessage(0);
    }

    public EditText getEditText(){
        return editAnswer;
    }
    @Override
    protected void onDetachedFromWindow() {
        // Drops pending flash messages and resets count, so a detached view is not recoloured
        // later and warn works again after reattaching.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        super.onDetachedFromWindow();
    }
}
