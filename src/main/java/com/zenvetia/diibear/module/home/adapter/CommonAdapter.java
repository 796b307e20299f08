/*
 * Binds Common items to news rows. The constructor's list is held by reference, so the caller
 * changes that list and then notifies this adapter. The type string chooses the kind label and
 * whether the unread badge can show, and hideImage hides the thumbnail on every row. A row click
 * passes the holder's current position to a listener that can be swapped.
 */
package com.zenvetia.diibear.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.util.ArrayList;

/**
 * The school's news rows (happenings and announcements): kind, title, sender, date, first picture and
 * whether an announcement is unread. Keeps the caller's list, so rows follow it position by position.
 */
public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.CommonHolder> {

    private final Context context;
    private final ArrayList<Common> list;
    private MyItemClickListener listener;
    private final boolean hideImage;

    public CommonAdapter(Context context, ArrayList<Common> list, MyItemClickListener listener, boolean hideImage) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.hideImage = hideImage;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_happening_common, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        Common common = list.get(position);
        // Only the exact type "happenings" counts as a happening. Any other value, null included,
        // is shown as an announcement.
        boolean happening = "happenings".equals(common.getType());
        holder.tv_type.setText(happening ? R.string.news_type_happening : R.string.news_type_announcement);
        holder.tv_title.setText(common.getTitle());
        holder.tv_submit.setText(common.getSubmitBy());
        holder.tv_date.setText(common.getDateTime());
        // A happening never shows the badge. An announcement shows it until isRead() returns true.
        holder.tv_unread.setVisibility(happening || common.isRead() ? View.GONE : View.VISIBLE);
        // Both branches set the visibility, so a recycled row never keeps an earlier item's
        // picture state.
        if (hideImage || StringUtil.isEmpty(common.getFirstUrl())) {
            holder.iv_first.setVisibility(View.GONE);
        } else {
            holder.iv_first.setVisibility(View.VISIBLE);
            BitmapUtils.loadBitmap(context, common.getFirstUrl(), holder.iv_first, R.drawable.bg_news_image, R.drawable.bg_news_image);
        }
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so setOnItemClickListener affects rows already
            // bound. With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CommonHolder extends RecyclerView.ViewHolder {
        final TextView tv_type;
        final TextView tv_title;
        final TextView tv_submit;
        final TextView tv_date;
        final TextView tv_unread;
        final ImageView iv_first;

        CommonHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_submit = itemView.findViewById(R.id.tv_submit);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_unread = itemView.findViewById(R.id.tv_unread);
            iv_first = itemView.findViewById(R.id.iv_first);
        }
    }
}
