package com.zenvetia.diibear.module.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Common;

import java.util.ArrayList;

/**
 * The moments awaiting confirmation: who sent each, when, and how many photos. Keeps the caller's list.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Common> list;

    public CollectionAdapter(ArrayList<Common> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_text, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Common common = list.get(position);
        int count = common.getpList() == null ? 0 : common.getpList().size();
        ((TextView) holder.itemView).setText(common.getSubmitBy() + "　" + common.getDateTime() + "　"
                + holder.itemView.getContext().getString(R.string.moment_album_count, count));
    }
}
