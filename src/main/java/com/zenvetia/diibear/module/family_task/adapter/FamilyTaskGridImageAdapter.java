/*
 * Shows a list of picked LocalMedia items as grid thumbnails, each with a delete badge and, for
 * video or voice clips, a length label. The host must implement ItemClickListener, because the
 * constructor casts the context to it. Taps pass the row's current adapter position back to the
 * host for preview or delete. setList only swaps the reference and does not notify, so a new list
 * appears only after a notify call. setItemLength must be called before rows are created for
 * square cells to apply.
 */
package com.zenvetia.diibear.module.family_task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.zenvetia.diibear.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked media as square thumbnails: images, a video (with its length) or a voice clip
 * (mime type 8000), each with a delete badge. The context given is the {@link ItemClickListener}.
 */
public class FamilyTaskGridImageAdapter extends RecyclerView.Adapter<FamilyTaskGridImageAdapter.ViewHolder> {

    public interface ItemClickListener {
        void deletePicItem(int pos);

        void previewItem(int pos);
    }

    private final Context context;
    private final ItemClickListener listener;
    private List<LocalMedia> list = new ArrayList<>();
    private int itemLength;

    public FamilyTaskGridImageAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException right here if the context does not implement
        // ItemClickListener.
        this.listener = (ItemClickListener) context;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_task_grid_image, parent, false);
        // Zero, the default, keeps the layout's own size. A positive length such as 240 px makes
        // each cell 240 by 240.
        if (itemLength > 0) {
            view.getLayoutParams().width = itemLength;
            view.getLayoutParams().height = itemLength;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        // A voice clip has no picture to load, so a fixed icon takes the place of the Glide load.
        if (media.getMimeType() == 8000) {
            holder.ivPicture.setImageResource(R.drawable.ic_record_audio);
        } else {
            Glide.with(context).load(media.getPath()).apply(new RequestOptions().centerCrop()).into(holder.ivPicture);
        }
        boolean timed = media.getMimeType() == PictureConfig.TYPE_VIDEO || media.getMimeType() == 8000;
        holder.tvDuration.setVisibility(timed ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden, so a recycled row never shows an earlier
        // item's length.
        holder.tvDuration.setText(DateUtils.timeParse(media.getDuration()));
        // The position is read at click time, so after deletions the listener gets the row's
        // current index. During a layout pass that index can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.previewItem(holder.getAdapterPosition()));
        holder.ivDelete.setOnClickListener(v -> listener.deletePicItem(holder.getAdapterPosition()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final ImageView ivDelete;
        final TextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
