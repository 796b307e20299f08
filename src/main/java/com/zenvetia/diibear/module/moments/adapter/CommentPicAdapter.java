/*
 * Binds a moment's photo list to a RecyclerView grid. Each cell loads the thumbnail through Glide
 * and shows a play mark when the full file is a video. Taps go to one listener, set after
 * construction, which receives the cell's current adapter position. The list is held by reference,
 * so the owner must call a notify method after changing it.
 */
package com.zenvetia.diibear.module.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.util.List;

/** The photo grid of a moment: one thumbnail per cell, a play mark on videos. */
public class CommentPicAdapter extends RecyclerView.Adapter<CommentPicAdapter.PicHolder> {
    private final Context mContext;
    private final List<MomentPhotos> mList;
    /**
     * May stay null or be set at any time. It is read on each tap, so a listener set after binding
     * still receives clicks.
     */
    private MyItemClickListener mOnClickListener;

    public CommentPicAdapter(Context context, List<MomentPhotos> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnClickListener(MyItemClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        MomentPhotos photo = mList.get(position);
        // The placeholder drawable shows while the thumbnail is loading.
        Glide.with(mContext).load(photo.getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.ic_time_list_album_default))
                .into(holder.iv_pic);
        // The video check uses the full photo URL, not the thumbnail that is displayed.
        holder.iv_play.setVisibility(FileUtil.isVideo(photo.getPhoto()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // getAdapterPosition is read at click time, so the index stays right after
                    // items move. It is RecyclerView.NO_POSITION (-1) when the item has just been
                    // removed.
                    mOnClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the two image views so binding does not search the row layout again.
     */
    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        ImageView iv_play;

        PicHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
