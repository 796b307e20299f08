/*
 * Feeds one day's photos to a list-style AdapterView and recycles item views through convertView.
 * Each view shows the thumbnail and a play mark for videos. When the photo's showImg flag is on,
 * it also shows a check mark whose icon follows isSelected. Selection state lives on the
 * MomentPhotos objects, so callers flip those flags and then call notifyDataSetChanged.
 */
package com.zenvetia.diibear.module.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.util.FileUtil;

import java.util.ArrayList;

/** Thumbnails of one day; in batch mode (showImg) each shows a check mark for its selection. */
public class MomentThumbAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference; the adapter only reads it.
     */
    private final ArrayList<MomentPhotos> mList;

    public MomentThumbAdapter(Context context, ArrayList<MomentPhotos> list, boolean flag) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Every child is reset below so that no state leaks
        // from the previous photo.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_moment_thumb, parent, false);
        }
        MomentPhotos photo = mList.get(position);
        // Views are looked up again on each call, because no holder is cached in the view's tag.
        ImageView thumb = convertView.findViewById(R.id.iv_thumb);
        ImageView check = convertView.findViewById(R.id.iv_check);
        ImageView play = convertView.findViewById(R.id.iv_play);
        Glide.with(mContext).load(photo.getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.ic_time_list_album_default))
                .into(thumb);
        play.setVisibility(FileUtil.isVideo(photo.getPhoto()) ? View.VISIBLE : View.GONE);
        // Visibility and icon are set separately, so a hidden check mark already carries the right
        // icon when batch mode turns on.
        check.setVisibility(photo.isShowImg() ? View.VISIBLE : View.GONE);
        check.setImageResource(photo.isSelected() ? R.drawable.ic_photo_checked : R.drawable.ic_photo_unchecked);
        return convertView;
    }
}
