/*
 * Shows a course list in a RecyclerView: position 0 is a header whose button opens the signed
 * history screen, and each later position shows one Course. getItemViewType picks the view type by
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder shifts the
 * position down by one to index courseList. A row holder captures the sign listener when it is
 * created, so setOnItemSignedClickListener must be called before rows are built for them to report
 * sign clicks. The device's country code decides button widths and whether course types and
 * weekdays are shown as localized strings or as raw values.
 */
package com.zenvetia.diibear.module.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Course;
import com.zenvetia.diibear.module.course.CourseDetailActivity;
import com.zenvetia.diibear.module.course.HistorySignedActivity;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Shows the header (the history button) at position 0, then one row per Course.
 */
public class NewCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Holds the caller's list itself rather than a copy, so it must not be null: getItemCount
     * calls size on it.
     */
    private List<Course> courseList = new ArrayList<>();

    public NewCourseListAdapter(List<Course> courseList) {
        this.courseList = courseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The header layout and the row layout differ, so the view type decides which one is
        // inflated.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                final View headerView = inflater.inflate(R.layout.item_course_history_signed, parent, false);
                // The header's button opens the all-course history, not the rows' sign listener.
                return new CourseHeaderHolder(headerView, (v, pos) -> v.getContext().startActivity(new Intent(v.getContext(), HistorySignedActivity.class)));
            case VIEW_TYPE_ITEM: {
                final View itemView = inflater.inflate(R.layout.item_new_course_list, parent, false);
                // Passes the listener value as it stands now; a later setOnItemSignedClickListener
                // does not reach holders already built.
                return new CourseListHolder(itemView, clickListener);
            }
            default: {
                final View itemView = inflater.inflate(R.layout.item_course_list, parent, false);
                return new CourseListHolder(itemView, clickListener);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no data to bind. Rows map to index position - 1, so position 3 shows
        // courseList.get(2).
        if (position == 0) return;
        CourseListHolder courseHolder = (CourseListHolder) holder;
        courseHolder.bindData(courseList.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still yields 1 and shows the history
        // button alone.
        return courseList.size() + 1;
    }

    private MyItemClickListener clickListener;

    public void setOnItemSignedClickListener(MyItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Row holder: its sign button reports to the adapter's listener, and tapping the row itself
     * opens the course detail.
     */
    static class CourseListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyItemClickListener mOnClickListener;

        @BindView(R.id.btn_course_signed)
        Button btn_course_signed;

        @BindView(R.id.tv_course_class)
        CustomerTextView tv_course_class;

        @BindView(R.id.tv_course_room)
        CustomerTextView tv_course_room;

        @BindView(R.id.tv_spare_time)
        CustomerTextView tv_spare_time;

        @BindView(R.id.tv_class_time)
        CustomerTextView tv_class_time;

        @BindView(R.id.tv_course_title)
        AutofitTextView tv_course_title;

        /**
         * Outside the CN country code the sign button's width is doubled, for example 60 to 120,
         * and set back through setLayoutParams so the change takes effect.
         */
        public CourseListHolder(View itemView, MyItemClickListener mOnClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mOnClickListener = mOnClickListener;
            btn_course_signed.setOnClickListener(this);

            String locale = itemView.getContext().getResources().getConfiguration().locale.getCountry();
            if (!locale.equals("CN")) {
                ViewGroup.LayoutParams params = btn_course_signed.getLayoutParams();
                params.width = params.width * 2;
                btn_course_signed.setLayoutParams(params);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null){
                // The layout position can differ from the adapter position while updates are
                // pending. The listener receives the layout position less the header row.
                final int position = getLayoutPosition() - 1;
                mOnClickListener.onItemClick(v, position);
            }
        }

        /**
         * Runs on every bind, so a recycled row replaces its click handler and opens the detail of
         * the course it now shows, passed as student_klass_id.
         */
        public void bindData(Course course) {
            Context context = itemView.getContext();
            itemView.setOnClickListener(v -> context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("student_klass_id", course.getStudent_klass_id())));

            tv_course_room.setText(course.getRoom());

            StringBuffer stringBuffer = new StringBuffer();
            // With isNewCourse set, the remaining count reads as left/total, e.g. 3 of 10 gives
            // "3/10"; otherwise only "3".
            if(GlobalParams.isNewCourse){
                stringBuffer.append(course.getLeft_lessons());
                stringBuffer.append("/");
                stringBuffer.append(course.getTotal_lessons());
            }else {
                stringBuffer.append(course.getLeft_lessons());
            }
            tv_spare_time.setText(stringBuffer.toString());

            tv_course_class.setText(course.getKlassname());

            StringBuffer titleBuffer = new StringBuffer();
            String locale = context.getResources().getConfiguration().locale.getCountry();
            // For CN the type is matched after removing spaces and ignoring case, so "By Lesson"
            // and "bylesson" both map to the by-lesson string; a type matching neither leaves
            // "Title ()".
            if (locale.equals("CN")) {
                titleBuffer.append(course.getTitle());
                titleBuffer.append(" ");
                titleBuffer.append("(");
                if(course.getType().replace(" ","").equalsIgnoreCase("ByLesson")){
                    titleBuffer.append(context.getString(R.string.txt_course_bylesson));
                }else if(course.getType().replace(" ","").equalsIgnoreCase("Byperiod")){
                    titleBuffer.append(context.getString(R.string.txt_course_byperiod));
                }
                titleBuffer.append(")");
            } else {
                // Other countries show the raw type, e.g. "Piano (By Lesson)".
                titleBuffer.append(course.getTitle());
                titleBuffer.append(" ");
                titleBuffer.append("(");
                titleBuffer.append(course.getType());
                titleBuffer.append(")");
            }
            tv_course_title.setText(titleBuffer.toString());

            List<Course.ClassTimeListBean> class_time_list = course.getClass_time_list();
            // A null or empty list leaves tv_class_time empty.
            StringBuffer buffer = new StringBuffer();
            if (class_time_list != null && class_time_list.size() > 0) {
                for (Course.ClassTimeListBean classTime : class_time_list) {
                    // The country code is read again for each entry, but it is the same value the
                    // title branch read above.
                    String locale1 = context.getResources().getConfiguration().locale.getCountry();
                    if (locale1.equals("CN")) {
                        String week = classTime.getWeek();
                        // Sun through Fri are matched case-insensitively; any other value, not
                        // only "Sat", falls through to the Saturday string.
                        if (week.equalsIgnoreCase("Sun")) {
                            buffer.append(context.getString(R.string.txt_course_sunday));
                        } else if (week.equalsIgnoreCase("Mon")) {
                            buffer.append(context.getString(R.string.txt_course_monday));
                        } else if (week.equalsIgnoreCase("Tue")) {
                            buffer.append(context.getString(R.string.txt_course_tuesday));
                        } else if (week.equalsIgnoreCase("Wed")) {
                            buffer.append(context.getString(R.string.txt_course_wednesday));
                        } else if (week.equalsIgnoreCase("Thu")) {
                            buffer.append(context.getString(R.string.txt_course_thursday));
                        } else if (week.equalsIgnoreCase("Fri")) {
                            buffer.append(context.getString(R.string.txt_course_friday));
                        } else {
                            buffer.append(context.getString(R.string.txt_course_saturday));
                        }

                        buffer.append(" ");
                        buffer.append(classTime.getClass_time());
                        // Each entry ends in a newline, so two entries give two lines followed by
                        // a trailing newline.
                        buffer.append("\n");
                    } else {
                        buffer.append(classTime.getWeek());
                        buffer.append(" ");
                        buffer.append(classTime.getClass_time());
                        buffer.append("\n");
                    }
                }
            }
            tv_class_time.setText(buffer.toString());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a course row.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Header holder: its button forwards clicks to the listener it was built with, which in this
     * adapter opens the history screen.
     */
    static class CourseHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btn_history_signed)
        CustomerButton btn_history_signed;

        private MyItemClickListener myItemClickListener;

        public CourseHeaderHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.myItemClickListener = myItemClickListener;
            btn_history_signed.setOnClickListener(this);
            // Outside the CN country code the button's width is doubled, as for the row sign
            // button.
            String locale = itemView.getContext().getResources().getConfiguration().locale.getCountry();
            if (!locale.equals("CN")) {
                ViewGroup.LayoutParams params = btn_history_signed.getLayoutParams();
                params.width = params.width * 2;
                btn_history_signed.setLayoutParams(params);
            }
        }

        @Override
        public void onClick(View v) {
            if(myItemClickListener != null){
                // Passes the raw layout position, 0 for the header, without the offset the rows
                // subtract; the adapter's listener ignores it.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
