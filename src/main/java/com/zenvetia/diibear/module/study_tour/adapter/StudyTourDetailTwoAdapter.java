/*
 * Binds each option of an answer: its name, a nested vertical list of its step strings through
 * StudyTourDetailThreeAdapter, an outlined status tag and a tips icon. Status 1, 2 or 3 picks the
 * tag's text and its outline and text colour, and each of these branches makes the fill
 * transparent. The tips icon appears only when the option has analysis text, and tapping it opens
 * a MedicineNoticeDialog that shows this text.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.study_tour.StudyTourDetailBean;
import com.zenvetia.diibear.view.Dialog.MedicineNoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class StudyTourDetailTwoAdapter extends BaseQuickAdapter<StudyTourDetailBean.DataBean.AnswersBean.OptionsBean, BaseViewHolder> {

    public StudyTourDetailTwoAdapter(List<StudyTourDetailBean.DataBean.AnswersBean.OptionsBean> data) {
        super(R.layout.study_tour_detail_two_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.DataBean.AnswersBean.OptionsBean item) {

        TextView tvhint = helper.getView(R.id.tv_hint);
        tvhint.setText(item.getOption_name());

        // Steps are copied into a fresh list, so a null steps value gives an empty inner list.
        List<String> stepsBeanList = new ArrayList<>();
        if (item.getSteps() != null) {
            stepsBeanList.addAll(item.getSteps());
        }

        RecyclerView rvContent = helper.getView(R.id.rv_moment);
        StudyTourDetailThreeAdapter studyTourDetailThreeAdapter = new StudyTourDetailThreeAdapter(stepsBeanList);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(studyTourDetailThreeAdapter);

        //状态 1 近日开始，2 已开始，3 长期跟进
        TextView tvType = helper.getView(R.id.tv_type);
        // The cast requires tv_type's background to be a GradientDrawable. The status branches
        // recolour this view's own (mutated) copy.
        GradientDrawable tvBackground = (GradientDrawable) tvType.getBackground().mutate();
        // A status outside 1 to 3 matches no branch, so tv_type keeps whatever text and colours
        // this recycled holder was last given.
        if (item.getStatus() == 1) {
            //近日开始
            tvBackground.setColor(Color.parseColor("#00ffffff"));
            // dp1 is read in pixels and truncated to an int for the stroke width.
            tvBackground.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#FFA940"));
            tvType.setText(R.string.study_tour_parent_recent);
            tvType.setTextColor(Color.parseColor("#FFA940"));
        } else if (item.getStatus() == 2) {
            //已开始
            tvBackground.setColor(Color.parseColor("#00ffffff"));
            tvBackground.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#7FBF40"));
            tvType.setText(R.string.study_tour_had);
            tvType.setTextColor(Color.parseColor("#7FBF40"));
        } else if (item.getStatus() == 3) {
            //长期跟进
            tvBackground.setColor(Color.parseColor("#00ffffff"));
            tvBackground.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#436BFF"));
            tvType.setText(R.string.study_tour_parent_high);
            tvType.setTextColor(Color.parseColor("#436BFF"));
        }

        ImageView ivTips = helper.getView(R.id.iv_tips);
        // isEmpty is true both for a null analysis and for an empty one.
        if (TextUtils.isEmpty(item.getAnalysis())) {
            ivTips.setVisibility(View.GONE);
        } else {
            ivTips.setVisibility(View.VISIBLE);
        }

        //点击tips跳出dialog,显示tips的内容
        ivTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on mContext, the adapter's own context.
                final MedicineNoticeDialog.Builder builder = new MedicineNoticeDialog.Builder(mContext);
                builder.setContent(item.getAnalysis());
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button does nothing except close the dialog.
                        dialog.dismiss();
                    }
                });
                MedicineNoticeDialog ad = builder.create();
                ad.show();
            }
        });

    }
}
