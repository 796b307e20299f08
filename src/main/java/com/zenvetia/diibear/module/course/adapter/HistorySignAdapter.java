/*
 * RecyclerView adapter over the list handed to its constructor, which it keeps by reference and
 * reads on every count and bind. The owner therefore fills that list and calls
 * notifyDataSetChanged. Each row inflates item_course_attendance, and its holder binds the three
 * text views once.
 */
package com.zenvetia.diibear.module.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.CourseAttendance;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.List;

/**
 * One row per attended (or missed) lesson: class, date and time, and whether the child signed in.
 */
public class HistorySignAdapter extends RecyclerView.Adapter<HistorySignAdapter.HistoryHolder> {

    /**
     * SignHistoryActivity clears and adds to this same list.
     */
    private List<CourseAttendance> historyList;

    public HistorySignAdapter(List<CourseAttendance> historyList) {
        this.historyList = historyList;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_attendance, parent, false);
        return new HistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // position comes from the RecyclerView and stays below getItemCount.
        CourseAttendance attendance = historyList.get(position);
        holder.tv_course_class.setText(attendance.getKlassname());
        // Date and class time are joined by one space; a null part prints as "null".
        holder.tv_sign_date.setText(attendance.getDate() + " " + attendance.getClass_time());
        // Status 1 shows signed and 2 shows on leave; every other value, 0 included, shows absent.
        if (attendance.getStatus() == 1) {
            holder.tv_sign_status.setText(R.string.txt_course_status_signed);
        } else if (attendance.getStatus() == 2) {
            holder.tv_sign_status.setText(R.string.txt_course_status_leave);
        } else {
            holder.tv_sign_status.setText(R.string.txt_course_status_absent);
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_class)
        CustomerTextView tv_course_class;

        @BindView(R.id.tv_sign_date)
        CustomerTextView tv_sign_date;

        @BindView(R.id.tv_sign_status)
        CustomerTextView tv_sign_status;

        public HistoryHolder(View itemView) {
            super(itemView);
            // Binding once per holder leaves onBindViewHolder to set text only.
            ButterKnife.bind(this, itemView);
        }
    }
}
