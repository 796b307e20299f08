/*
 * Binds observed students to RecyclerView rows. Each row shows the avatar through Glide with a
 * default placeholder, the name, and one text block built from the student's evaluations. The list
 * is held by reference and must not be null, since getItemCount reads its size directly.
 */
package com.zenvetia.diibear.module.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.ObserveStudent;

import java.util.List;

/** One row per observed student: avatar, name and the "module / option: answer" lines. */
public class ObserveStudentAdapter extends RecyclerView.Adapter<ObserveStudentAdapter.StudentHolder> {
    private final List<ObserveStudent> mList;
    private final Context mContext;

    public ObserveStudentAdapter(List<ObserveStudent> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe_student, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentHolder holder, int position) {
        ObserveStudent student = mList.get(position);
        holder.tv_name.setText(student.getStuName());
        // Loads with the row's own context; the default avatar shows until the image arrives.
        Glide.with(holder.itemView.getContext()).load(student.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.default_user_avatar))
                .into(holder.iv_avatar);
        // Evaluations are joined one per line, each written as "module / options：answers". Two
        // beans give two lines and none give an empty block. The evaluation list must be non-null,
        // as the for-each loop throws on null.
        StringBuilder sb = new StringBuilder();
        for (ObserveStudent.ObserveEvaluateBean bean : student.getObserveEvaluateList()) {
            // A newline goes before every entry except the first, so the block never ends with a
            // newline.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(bean.getMoudel()).append(" / ").append(bean.getOptions()).append("：").append(bean.getAnswers());
        }
        holder.tv_evaluate.setText(sb.toString());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's three views, found once when the row is created.
     */
    static class StudentHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_evaluate;

        StudentHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_evaluate = itemView.findViewById(R.id.tv_evaluate);
        }
    }
}
