/*
 * Shows a list of surveys, one row each, with author name and avatar, title, description, due date
 * and a status label. Holders are created with whatever click listener is set at that moment, and
 * each row click reports the view and layout position to it. Each bind fills every field from the
 * survey at that position and resets a field to empty or a default when the data is missing. This
 * keeps a recycled row from showing the previous survey. The status is one of three: filled,
 * expired, or not yet filled. The two status colors are loaded on first use and then cached in
 * fields.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.newsurvey.TeacherSurvey;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewSurveyTeacherAdapter extends RecyclerView.Adapter<NewSurveyTeacherAdapter.SurveyTeacherHolder> {
    /**
     * The constructor replaces this empty list with the caller's list as given, so later changes
     * to that list show after a notify call.
     */
    private ArrayList<TeacherSurvey> surveyList = new ArrayList<>();
    /**
     * Cached color ints, where 0 means not loaded yet; a color that truly resolved to 0 would
     * simply be looked up again on each bind.
     */
    private int fillColor;
    private int notFillColor;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Handed to each holder when it is created, so it must be set before rows are created to reach
     * them.
     */
    private MyItemClickListener mOnclickListener;

    public NewSurveyTeacherAdapter(ArrayList<TeacherSurvey> surveys) {
        this.surveyList = surveys;
    }

    @Override
    public SurveyTeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current listener is passed into the holder, which keeps its own copy of the
        // reference.
        return new NewSurveyTeacherAdapter.SurveyTeacherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_survey, parent, false), mOnclickListener);
    }

    @Override
    public void onBindViewHolder(SurveyTeacherHolder holder, int position) {
        TeacherSurvey survey = surveyList.get(position);
        Context context = holder.itemView.getContext();
        // Empty values clear the row, since a recycled row still shows another survey's.
        holder.text_name.setText(TextUtils.isEmpty(survey.getAuthorName()) ? "" : survey.getAuthorName());
        if (!TextUtils.isEmpty(survey.getAuthorUrl())) {
            // On a load error Glide shows the default head image, so the avatar is never left
            // empty.
            Glide.with(context).load(survey.getAuthorUrl()).apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.parent_head)).into(holder.img_avatar);
        } else {
            // Clearing first cancels any pending load from this row's previous survey, which could
            // otherwise overwrite the default image.
            Glide.with(context).clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.drawable.parent_head);
        }

        holder.text_survey_description.setText(TextUtils.isEmpty(survey.getDescription()) ? "" : survey.getDescription());


        if (!TextUtils.isEmpty(survey.getDue_date())) {
            // The due date is appended to the prefix as a raw string, not reformatted.
            holder.text_survey_date.setText(context.getResources().getString(R.string.survery_expire_data)+survey.getDue_date());
        } else {
            holder.text_survey_date.setText("");
        }

        // A filled survey shows the filled status even if it has expired, so expiry is checked
        // only for unfilled ones.
        if (survey.isFilled()) {
            if(fillColor == 0){
                fillColor = context.getResources().getColor(R.color.color_f96f14);
            }

            holder.text_survey_status.setText(R.string.survey_status_write);
            holder.text_survey_status.setTextColor(fillColor);
        } else {
            // Expired and pending unfilled surveys share the same grey and differ only in the
            // label text.
            if (survey.isExpire()){
                if (notFillColor == 0) {
                    notFillColor = context.getResources().getColor(R.color.color_999999);
                }

                holder.text_survey_status.setText(R.string.history_status_out);
                holder.text_survey_status.setTextColor(notFillColor);
            }else {
                if (notFillColor == 0) {
                    notFillColor = context.getResources().getColor(R.color.color_999999);
                }

                holder.text_survey_status.setText(R.string.survey_status_not_write);
                holder.text_survey_status.setTextColor(notFillColor);
            }
        }

        holder.text_survey_title.setText(TextUtils.isEmpty(survey.getTitle()) ? "" : survey.getTitle());
    }


    @Override
    public int getItemCount() {
        // The count is read from the caller's list, so a null list passed to the constructor fails
        // here.
        return surveyList.size();
    }

    /**
     * A listener set here reaches only holders created afterwards, since existing holders keep the
     * one they were given.
     */
    public void setOnItemClickListener(MyItemClickListener clickListener) {
        this.mOnclickListener = clickListener;
    }

    /**
     * Holds one row's views and forwards clicks on the whole row to the item listener.
     */
    public static class SurveyTeacherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_avatar)
        CircleImageView img_avatar;
        @BindView(R.id.img_split_line)
        ImageView img_split_line;
        @BindView(R.id.text_name)
        CustomerTextView text_name;
        @BindView(R.id.text_survey_date)
        CustomerTextView text_survey_date;
        @BindView(R.id.text_survey_status)
        CustomerTextView text_survey_status;
        @BindView(R.id.text_survey_title)
        CustomerTextView text_survey_title;
        @BindView(R.id.text_survey_description)
        CustomerTextView text_survey_description;
        private MyItemClickListener mOnClickListener;

        public SurveyTeacherHolder(View itemView, MyItemClickListener mOnClickListener) {
            super(itemView);
            // Fills the annotated fields through the generated binding; each id must exist in the
            // row layout or this throws.
            ButterKnife.bind(this, itemView);
            this.mOnClickListener = mOnClickListener;
            // The whole row is clickable, not just a single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (null != mOnClickListener) {
                // The layout position is sent rather than the adapter position, so during pending
                // layout changes it reflects the position on screen.
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
