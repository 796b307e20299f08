/*
 * Shows one survey option per row, with its name and a text box for a written answer. When fill is
 * false, each edit is copied back into the option and a length counter shows "n/500". When fill is
 * true, the box is disabled and the counter is hidden.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.view.CustomerEditText;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.List;

public class NewAnswerAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {
    private Context context;
    /**
     * When true the rows are read-only: the stored content is shown but the box cannot be edited.
     */
    private boolean fill;

    public NewAnswerAdapter(int layoutResId, List<SurveyWriteDetail.Option> data,boolean fill,Context context) {
        super(layoutResId, data);
        this.context = context;
        this.fill  = fill;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SurveyWriteDetail.Option item) {
        // Each bind adds a new watcher to the text box, so the holder is kept out of recycling;
        // otherwise that watcher could be reused on another option's row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_blog_content,item.getName());

        CustomerEditText editText = helper.getView(R.id.edit_question_answer);
        final CustomerTextView current_length = helper.getView(R.id.text_current_length);

        // Null or empty content leaves the box as inflated, with no text set.
        if(!TextUtils.isEmpty(item.getContent())){
            editText.setText(item.getContent());
        }

        if(fill){
            editText.setEnabled(false);
            current_length.setVisibility(View.GONE);
        }else{
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is written straight into the option, so the adapter's data list
                    // holds the typed answers.
                    item.setContent(s.toString());
                    // The counter shows the typed length, e.g. 12 characters gives "12/500"; the
                    // 500 is only displayed here and is not enforced by this code.
                    current_length.setText(s.toString().length()+"/500");
                }
            });
            // Sets the starting counter from the content restored above, e.g. stored "hello" gives
            // "5/500".
            current_length.setText(editText.getText().length()+"/500");
        }
    }
}
