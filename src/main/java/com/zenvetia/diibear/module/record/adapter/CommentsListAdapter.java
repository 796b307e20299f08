/*
 * Binds ClassComments to rows. The header is built from the commenter's name, an optional reply
 * marker and target, and a full-width colon. The time text is picked by the device language. A row
 * tap is reported to the listener with the row's position at the moment of the tap.
 */
package com.zenvetia.diibear.module.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.util.List;

/** The comments of a moment: "name 回复 other：text" and the humanized time. Reports the row at click time. */
public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.CommentHolder> {
    /**
     * The caller's list, used without copying; getItemCount and binding read it directly.
     */
    private final List<ClassComments> mList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private MyItemClickListener mListener;

    public CommentsListAdapter(List<ClassComments> list) {
        mList = list;
    }

    /**
     * Can be set or replaced at any time, since the click handler reads the field on each tap.
     */
    public void setMyItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, int position) {
        ClassComments comment = mList.get(position);
        // A null commenter name starts the header empty instead of printing "null".
        StringBuilder name = new StringBuilder(comment.getComment_by_name() == null ? "" : comment.getComment_by_name());
        // The reply part is added only when reply_to is non-empty; for example, "A" replying to
        // "B" becomes "A" plus the reply text and "B".
        if (!TextUtils.isEmpty(comment.getReply_to())) {
            name.append(holder.itemView.getContext().getString(R.string.text_reply)).append(comment.getReply_to());
        }
        // The full-width colon is always added, even when the name is empty.
        holder.tv_name.setText(name.append("：").toString());
        holder.tv_text.setText(comment.getComment_text());
        // The Chinese time text is used when the device language is Chinese, the English one
        // otherwise.
        holder.tv_time.setText(Utils.isZh(holder.itemView.getContext()) ? comment.getHumanize_zh() : comment.getHumanize_en());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (a row being removed) is skipped, so the listener never gets an
                // invalid index.
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_text;
        TextView tv_time;

        CommentHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_comment_name);
            tv_text = itemView.findViewById(R.id.tv_comment_text);
            tv_time = itemView.findViewById(R.id.tv_comment_time);
        }
    }
}
