/*
 * Shows one single-choice survey question as a custom layout: bindDetail fills in the number,
 * title and required marker, then adds one inflated RadioButton per option to a RadioGroup.
 * Options that need a remark open a PurchaseApplyDialog on click and write the typed text into the
 * option, while the SurveyWriteDetail remembers the last remark button so a plain option click can
 * reset that button's label and remark. getCheckedOptionId and checkCanSubmit read the answer back
 * and both use the detail stored by bindDetail, so bindDetail must run first. warn blinks the
 * title through a Handler message loop, which onDetachedFromWindow cancels.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.util.StringUtil;

import java.util.List;

public class WriteTeacherSurveySingleChoiceItem extends RelativeLayout {

    private Context context;
    /**
     * Number of blink cycles finished in the current warn sequence; warn refuses to start while it
     * is above zero.
     */
    private int count=0;
    // Blinks the title and index between the warn and common colors
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the warn color and queues 1 after 300 ms; message 1 restores black,
            // increments count and queues 0 again while count is 2 or less. Trace: count goes 1,
            // 2, 3, so the warn color shows three times, and then count returns to 0 so warn can
            // run again.
            switch (msg.what){
                case 0:
                    textItemTitle.setTextColor(warnColor);
                    textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1,300);
                    break;
                case 1:
                    textItemTitle.setTextColor(commonColor);
                    textQuestionIndex.setTextColor(commonColor);
                    count++;
                    if(count<=2){
                        sendEmptyMessageDelayed(0,300);
                    }else{
                        count=0;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both colors are resolved once in the three-argument constructor, which every constructor
     * chains to.
     */
    private final int warnColor;
    private final int commonColor;

    public WriteTeacherSurveySingleChoiceItem(Context context) {
        this(context,null);
        this.context = context;
    }

    public WriteTeacherSurveySingleChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflates the question layout into this view and caches its children, so bindDetail can run
     * right after construction.
     */
    public WriteTeacherSurveySingleChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);
        inflate(context,R.layout.layout_survey_item_single_choice,this);
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        rgSingleOption = findViewById(R.id.rg_single_option);
    }

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private RadioGroup rgSingleOption;
    private SurveyWriteDetail detail;


    /**
     * index is zero-based and shown plus one, so 0 becomes "1.". When isfill is true, buttons are
     * disabled except an answered option with a required remark, which stays enabled with the
     * look-remark suffix so its remark can be opened. Buttons are appended to the group without
     * clearing it first.
     */
    public void bindDetail(int index, boolean isfill, SurveyWriteDetail detail) {
        this.detail = detail;
        // INVISIBLE rather than GONE keeps the indicator's layout space.
        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(View.VISIBLE);
        } else {
            textRequireIndicator.setVisibility(View.INVISIBLE);
        }
        textQuestionIndex.setText((index + 1) + ".");
        textItemTitle.setText(detail.getTitle());
        List<SurveyWriteDetail.Option> options = detail.getOptions();
        for (int i = 0; i < options.size(); i++) {
            final SurveyWriteDetail.Option option = options.get(i);
            final RadioButton rb = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_single_choice_option, rgSingleOption, false);
            rb.setText(option.getName());
            if(option.isAnswer()){
                rb.setChecked(true);
            }
            if(isfill){
                if(detail.isRemark_is_required()&&option.isShow_remark()&&option.isAnswer()){
                    rb.setText(option.getName()+context.getResources().getString(R.string.string_beizhu_look));
                    rb.setEnabled(true);
                }else{
                    rb.setEnabled(false);
                }
            }
            // A remark option adds the suffix, records its button as the detail's choice remark
            // and opens the dialog. Any other option resets the recorded button's label to its
            // option name and empties that option's remark, reading the option from the tag set
            // below. Example: click remark option A, then plain option B, and A's label returns to
            // "A" with an empty remark.
            if(detail.isRemark_is_required()&&option.isShow_remark()){
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rb.setText(option.getName()+context.getResources().getString(R.string.string_beizhu_look));
                        detail.setChoiceRemark(rb);
                        showRemarkDialog(option,isfill);
                    }
                });
            }else{
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(detail.getChoiceRemark()!=null){
                            detail.getChoiceRemark().setText(((SurveyWriteDetail.Option) detail.getChoiceRemark().getTag()).getName());
                            ((SurveyWriteDetail.Option) detail.getChoiceRemark().getTag()).setOption_answer_remark("");
                        }
                    }
                });

            }
            // The first option gets the top background and the last gets the bottom one; with a
            // single option only the top branch runs because i == 0 is tested first.
            if (i == 0) {
                rb.setBackgroundResource(R.drawable.bg_survey_choice_top);
            } else if (i == options.size() - 1) {
                rb.setBackgroundResource(R.drawable.bg_survey_choice_bottom);
            } else {
                rb.setBackgroundResource(R.drawable.bg_survey_choice_common);
            }
            // setPadding takes raw pixels, not dp.
            rb.setPadding(16, 20, 16, 20);
            // The tag lets the click handlers and the remark reset recover the Option from its
            // button.
            rb.setTag(option);
            rgSingleOption.addView(rb);
        }
    }

    /**
     * The dialog opens with the option's existing remark already filled in. The positive button
     * keeps the dialog open and shows a toast while the text is empty; otherwise it stores the
     * text on the option.
     */
    private void showRemarkDialog(final SurveyWriteDetail.Option option, final boolean isfill) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(context);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(detail.getRemark_title())
                .setReason(option.getOption_answer_remark())
                .setNative(context.getResources().getString(com.chinaums.pppay.R.string.cancel))
                .setPositive(context.getResources().getString(R.string.yes))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        if(StringUtil.isEmpty(dialog.getEditReason())){
                            Toast.makeText(context,context.getResources().getString(R.string.string_beizhu_hint),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        option.setOption_answer_remark(dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Outside fill mode, cancelling undoes the choice: it restores the plain
                        // label, unchecks the button, clears the group and empties the remark. In
                        // fill mode it only dismisses, so the stored answer is left as it was.
                        if(!isfill){
                            if(detail.getChoiceRemark()!=null){
                                detail.getChoiceRemark().setText(option.getName());
                                detail.getChoiceRemark().setChecked(false);
                                ((RadioGroup)detail.getChoiceRemark().getParent()).clearCheck();
                            }
                            option.setOption_answer_remark("");
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Maps child position i to detail.getOptions().get(i), which relies on bindDetail adding one
     * button per option in list order. Returns -1 when no button is checked.
     */
    public int getCheckedOptionId() {
        int childCount = rgSingleOption.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = rgSingleOption.getChildAt(i);
            if (childView instanceof RadioButton) {
                RadioButton rbOption = (RadioButton) childView;
                if (rbOption.isChecked()) {
                    return detail.getOptions().get(i).getId();
                }
            }
        }
        return -1;
    }

    public boolean checkCanSubmit(){
        // An optional question always passes. A required one passes only when the checked option
        // id is positive, so -1 (nothing checked) fails.
        return !detail.isRequired()||getCheckedOptionId()>0;
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    public void warn(){
        // A nonzero count means a blink sequence is already in progress.
        if(count>0) return;
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued blink messages so the handler stops recoloring views after detach, and
        // resets count so warn works again after the view is reattached.
        handler.removeCallbacksAndMessages(null);
        count=0;
        super.onDetachedFromWindow();
    }
}
