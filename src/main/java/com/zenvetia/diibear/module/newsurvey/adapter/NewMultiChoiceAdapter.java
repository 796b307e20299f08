/*
 * Shows each question (item) as a row of check boxes, with one box for each entry of a shared
 * option list. The first bind inflates the boxes into the row's container and caches that
 * container on the item through setMuiti. A later bind into a different container moves those same
 * boxes over, so checked state carries across rebinds. When fill is true the boxes are disabled
 * and pre-checked from each option's post_checked list, indexed by the row's position.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.view.CustomerCheckBox;

import java.util.List;

public class NewMultiChoiceAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {
    private Context context;
    private boolean fill;
    /**
     * Choices shared by every question row; the adapter's data holds the questions themselves.
     */
    private List<SurveyWriteDetail.Option> optionList;

    public NewMultiChoiceAdapter(int layoutResId, List<SurveyWriteDetail.Option> optionList, List<SurveyWriteDetail.Option> data,boolean fill,Context context) {
        super(layoutResId, data);
        this.context = context;
        this.optionList = optionList;
        this.fill = fill;
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWriteDetail.Option item) {
        helper.setIsRecyclable(false);
        helper.setText(R.id.teacher_name,item.getName());

        LinearLayout linearLayout = helper.getView(R.id.ll_multi_option);
        // A null cache means this question has never been bound, so its boxes must be built.
        if (null==item.getMuiti()){
            LayoutInflater inflater = LayoutInflater.from(context);

            for (int i =0;i<optionList.size();i++){
                SurveyWriteDetail.Option option = optionList.get(i);

                CheckBox cb = (CheckBox) inflater.inflate(R.layout.layout_new_multi_choice_option, linearLayout, false);

                try {
                    if (fill){
                        cb.setEnabled(false);
                        // Entry k of post_checked tells whether this option was picked for the
                        // question at row k; an index out of range or a null entry throws, is
                        // logged, and leaves the box unchecked.
                        boolean isPostAnswer = option.getPost_checked().get(helper.getLayoutPosition());
                        if (isPostAnswer){
                            cb.setChecked(true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Padding is given in raw pixels, not dp.
                cb.setPadding(16,40,16,20);

                linearLayout.addView(cb);
            }

            // Caching the container lets later binds find the boxes already built for this
            // question.
            item.setMuiti(linearLayout);

        }else if (item.getMuiti() != linearLayout){

            // Each pass moves child 0 out of the cached container, so its child count drops by one
            // until it is empty. A rebind into the container that already holds them moves nothing.
            do {

                try {
                    // The inflated option layout must produce a CustomerCheckBox, since the cast
                    // is made here.
                    CustomerCheckBox checkBox=(CustomerCheckBox)item.getMuiti().getChildAt(0);

                    // A view that still has a parent cannot be added elsewhere, so each box is
                    // detached from the cached container first.
                    LinearLayout parent=( LinearLayout )checkBox.getParent();
                    if (parent!=null) {
                        parent.removeView(checkBox);
                    }

                    //填充
                    linearLayout.addView(checkBox);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }while (item.getMuiti().getChildCount()>0);

            // The cache now points to the container that holds the boxes, so the next rebind moves
            // them from there.
            item.setMuiti(linearLayout);
        }
    }
}
