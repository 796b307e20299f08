/*
 * Lists Common moments, showing the submitter's avatar and name, the Chinese time, the text, the
 * photo count and the first photo's thumbnail. A row tap starts ValidatedActivity with that row's
 * Common and index.
 */
package com.zenvetia.diibear.module.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.module.record.ValidatedActivity;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.view.CircleImageView;

import java.util.ArrayList;

/**
 * The moments awaiting the guardian's confirmation: submitter, time, text and the first photo with the
 * photo count. A tap opens ValidatedActivity with the row's Common as "moment_data".
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.Holder> {

    /**
     * The caller's list, used as is; changes to it need a notify call on this adapter.
     */
    private final ArrayList<Common> data;

    public CollectionAdapter(ArrayList<Common> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Common common = data.get(position);
        Context context = holder.itemView.getContext();
        BitmapUtils.loadBitmap(context, common.getSubmitByUrl(), holder.img_avatar, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        holder.tv_name.setText(common.getSubmitBy());
        holder.tv_time.setText(common.getHumanizeZh());
        holder.tv_content.setText(common.getComAndObse());
        // A null photo list counts as 0, so the label reads 0 instead of failing.
        int count = common.getpList() == null ? 0 : common.getpList().size();
        holder.tv_count.setText(context.getString(R.string.collection_photo_count, count));
        // The thumbnail is loaded only when at least one photo exists, from the first photo in the
        // list.
        if (count > 0) {
            BitmapUtils.loadBitmap(context, common.getpList().get(0).getThumb(), holder.iv_photo, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that moved since binding still opens its
            // current item.
            int pos = holder.getAdapterPosition();
            Bundle extras = new Bundle();
            // Common goes in as Serializable, which ValidatedActivity reads back with
            // getSerializableExtra.
            extras.putSerializable("moment_data", data.get(pos));
            Intent intent = new Intent(context, ValidatedActivity.class);
            // Sent as "position"; ValidatedActivity returns it unchanged in its result.
            intent.putExtra("position", pos);
            intent.putExtras(extras);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once at creation so binding doesn't search for them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView img_avatar;
        final TextView tv_name;
        final TextView tv_time;
        final TextView tv_content;
        final TextView tv_count;
        final ImageView iv_photo;

        Holder(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
