/*
 * Shows each question (item) as a RadioGroup with one button for each entry of a shared option
 * list. It follows the same scheme as the multi-choice rows: build the buttons on first bind,
 * cache the group on the item, and move the buttons into a new group on later binds. Options that
 * require a remark open a dialog when clicked, and the text entered is stored on the question
 * through setOption_answer_remark. Clicking any other option clears that remark and the remark
 * button's label, using the button saved by setChoiceRemark. When fill is true the buttons are
 * pre-checked from post_checked and post_remark, indexed by the row's layout position.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.module.newsurvey.widget.PurchaseApplyDialog;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.CustomerRadioButton;

import java.util.List;

public class NewSingleChoiceAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {
    private Context context;
    /**
     * When true the survey is shown as answered: buttons are disabled except a picked remark
     * option, and previous answers are pre-filled.
     */
    private boolean fill;
    /**
     * Choices shared by every question row; the adapter's data holds the questions.
     */
    private List<SurveyWriteDetail.Option> optionList;

    public NewSingleChoiceAdapter(int layoutResId, List<SurveyWriteDetail.Option> optionList, List<SurveyWriteDetail.Option> data,boolean fill,Context context) {
        super(layoutResId, data);
        this.context = context;
        this.optionList = optionList;
        this.fill = fill;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SurveyWriteDetail.Option item) {
        // Holders are kept out of recycling because the buttons and their listeners capture this
        // item and this position.
        helper.setIsRecyclable(false);
        helper.setText(R.id.teacher_name,item.getName());

        RadioGroup mRadioGroup = helper.getView(R.id.rg_single_option);

        // A null cache means the buttons for this question have not been built yet.
        if (null==item.getRadioGroup()){
            LayoutInflater inflater = LayoutInflater.from(mContext);

            for (int i =0;i<optionList.size();i++){
                final SurveyWriteDetail.Option option = optionList.get(i);
                final RadioButton rb = (RadioButton) inflater.inflate(
                        R.layout.layout_new_single_choice_option, mRadioGroup, false);

                try {
                    if (fill){
                        // An option that takes a remark and was picked for this row stays enabled,
                        // so its remark can still be opened, and it shows the remark label; every
                        // other button is disabled.
                        if (option.isRemark_is_required()&&option.isShow_remark()){
                            boolean isPostCheckBox = option.getPost_checked().get(helper.getLayoutPosition());
                            if (isPostCheckBox){
                                rb.setEnabled(true);
                                rb.setText(context.getResources().getString(R.string.string_beizhu_newlook));
                            }else {
                                rb.setEnabled(false);
                            }
                        }else {
                            rb.setEnabled(false);
                        }

                        // post_checked is indexed by row position, e.g. entry 2 says whether this
                        // option was chosen for the third question; a missing or null entry
                        // throws, is logged, and leaves the button unchecked.
                        boolean isPostAnswer = option.getPost_checked().get(helper.getLayoutPosition());
                        if (isPostAnswer){
                            rb.setChecked(true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only options that both require and show a remark open the dialog; all other
                // options clear any remark instead.
                if (option.isRemark_is_required()&&option.isShow_remark()){
                    //备注
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rb.setText(context.getResources().getString(R.string.string_beizhu_newlook));
                            // Remembers which button carries the remark, so choosing a plain
                            // option, or cancelling, can reset its label.
                            item.setChoiceRemark(rb);

                            // When fill is true the remark already given for this row is
                            // pre-filled from post_remark, which is indexed like post_checked;
                            // otherwise an empty string is passed and the dialog uses the item's
                            // own remark.
                            String postRemark = fill ?option.getPost_remark().get(helper.getLayoutPosition()):"";
                            showRemarkDialog(item,postRemark,item);
                        }
                    });
                }else {
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing a plain option clears the remark label and the stored
                            // remark, so a remark never stays attached to a non-remark answer.
                            if (null!=item.getChoiceRemark()){
                                item.getChoiceRemark().setText("");
                            }

                            item.setOption_answer_remark("");
                        }
                    });
                }

                // Padding is given in raw pixels.
                rb.setPadding(16,40,16,0);

                mRadioGroup.addView(rb);
            }

            // Caching the group lets later binds reuse the buttons already built, along with their
            // checked state.
            item.setRadioGroup(mRadioGroup);

        }else if (item.getRadioGroup() != mRadioGroup){
            // Moves the buttons from the cached group; a rebind into that same group moves nothing.
            do {

                try {
                    // The inflated option layout must produce a CustomerRadioButton, since the
                    // cast is made here.
                    CustomerRadioButton radioButton=(CustomerRadioButton)item.getRadioGroup().getChildAt(0);

                    // Each button is detached from its current parent first, since a view with a
                    // parent cannot be added to another group.
                    RadioGroup parent=( RadioGroup )radioButton.getParent();
                    if (parent!=null) {
                        parent.removeView(radioButton);
                    }

                    //填充
                    mRadioGroup.addView(radioButton);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }while (item.getRadioGroup().getChildCount()>0);

            // The cache now points to the new group, so the next move starts from there.
            item.setRadioGroup(mRadioGroup);
        }
    }

    /**
     * At its only call site option and item are the same option. Confirm stores a non-empty
     * remark; cancel in edit mode undoes the remark choice.
     */
    private void showRemarkDialog(final SurveyWriteDetail.Option option, String postRemark, final SurveyWriteDetail.Option item) {
        // The dialog shows the option's remark title and pre-fills the reason, taken from the
        // submitted remark when fill is true or from the remark stored so far when it is false.
        PurchaseApplyDialog dialog = new PurchaseApplyDialog(mContext);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(option.getRemark_title())
                .setReason(fill ?postRemark:option.getOption_answer_remark())
                .setNative(mContext.getResources().getString(com.chinaums.pppay.R.string.cancel))
                .setPositive(mContext.getResources().getString(R.string.yes))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                String reason = dialog.getEditReason();
                // An empty reason keeps the dialog open and shows a hint toast, so a remark option
                // is never confirmed without text.
                if (StringUtil.isEmpty(reason)) {
                    Toast.makeText(context, context.getResources().getString(R.string.string_beizhu_hint), Toast.LENGTH_SHORT).show();
                } else {
                    // The remark is stored on the option; at the only call site this is the
                    // question item.
                    option.setOption_answer_remark(reason);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegtiveClick() {
                // When fill is true, cancel only closes the dialog and leaves the shown answer as
                // it was.
                if (!fill){
                    if (item.getChoiceRemark()!=null){
                        item.getChoiceRemark().setText("");
                        // Clearing the parent group as well leaves no option selected for the
                        // question after cancel.
                        item.getChoiceRemark().setChecked(false);
                        ((RadioGroup)item.getChoiceRemark().getParent()).clearCheck();
                    }
                    item.setOption_answer_remark("");
                }
                // The dialog closes on cancel in both modes; on confirm it closes only after a
                // non-empty reason.
                dialog.dismiss();
            }
        }).show();
    }
}
