/*
 * Shows moments grouped by day in a list, one row per DateMoment followed by one blank footer row.
 * Each row shows a year header only where the year changes, the day label and a grid of thumbnails
 * from a MomentThumbAdapter built over that day's items. In batch download mode a select button
 * per day and taps on thumbnails change the selected flags on the shared MomentPhotos and
 * DateMoment objects. Each change to a non-video item is reported to
 * MyDownloadPicItemClickListener as "add" or "reduce" with the item index and row position.
 * Outside batch mode a tap opens PhotoAndVideoPreviewActivity for that day's items.
 */
package com.zenvetia.diibear.module.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.view.CustomGridView;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyDownloadPicItemClickListener;

import java.util.ArrayList;

public class CommbookByDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, so selection changes made here are visible to the caller,
     * and the caller's changes show on the next bind.
     */
    private ArrayList<DateMoment> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Changing this does not refresh rows; the caller must notify the adapter to redraw.
     */
    private boolean batchDownload;
    /**
     * When false, the select buttons are disabled and thumbnail taps are ignored, including the
     * preview outside batch mode.
     */
    private boolean canSelect = true;
    private MyDownloadPicItemClickListener myDownloadPicItemClickListener;

    /**
     * A null list is replaced by an empty one, so mList is never null after construction.
     */
    public CommbookByDateAdapter(Context context, ArrayList<DateMoment> list) {
        mContext = context;
        if (list != null){
            mList = list;
        } else {
            mList = new ArrayList<>();
        }

    }

    public void setMyDownloadPicItemClickListener(MyDownloadPicItemClickListener myDownloadPicItemClickListener) {
        this.myDownloadPicItemClickListener = myDownloadPicItemClickListener;
    }

    public void setBatchDownload(Boolean batchDownload){
        this.batchDownload = batchDownload;
    }

    /**
     * Refreshes every row so each select button's enabled state follows the new value.
     */
    public void setCanSelect(Boolean canSelect){
        this.canSelect = canSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        // One extra item for the footer; an empty list still gives a count of 1, the footer alone.
        return mList != null ? mList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1). With 3 moments the count is 4, positions
        // 0 to 2 are type 0 and position 3 is type 1.
        if (getItemCount() - 1 != position) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 are produced by getItemViewType, so the holder is never left null in
        // practice.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commbook_by_date, parent, false);
            holder = new ContentViewHolder(view);
        } else if (viewType == 1) {
            // The footer needs no layout file; BottomViewHolder sizes and colours this bare view.
            View view = new View(parent.getContext());
            holder = new BottomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer position binds nothing.
        if (getItemCount() - 1 != position) {
            final DateMoment moment = mList.get(position);

            // The header shows on row 0 or when the year string differs from the previous row's,
            // so rows must be ordered with equal years together. Years 2021, 2021, 2020 give
            // headers on rows 0 and 2.
            if (position == 0 || !moment.year.equals(mList.get(position - 1).year)) {
                ((ContentViewHolder)holder).mYearView.setText(moment.year);
                ((ContentViewHolder)holder).mYearView.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder)holder).mYearView.setVisibility(View.GONE);
            }

            ((ContentViewHolder)holder).mDayTV.setText(moment.day);
            // A new thumbnail adapter is made on every bind over moment.list itself, so flag
            // changes show once it is notified.
            final MomentThumbAdapter adapter = new MomentThumbAdapter(mContext, moment.list,false);
            if (batchDownload){
                ((ContentViewHolder)holder).mSelectTV.setVisibility(View.VISIBLE);
                if (canSelect){
                    ((ContentViewHolder) holder).mSelectTV.setEnabled(true);
                }else {
                    ((ContentViewHolder) holder).mSelectTV.setEnabled(false);
                }
                // The button shows this day's own select-all state, also on a recycled row.
                ((ContentViewHolder) holder).mSelectTV.setBackground(mContext.getDrawable(moment.selectAll ? R.drawable.ic_download_bg_click : R.drawable.ic_download_bg_unclick));
                ((ContentViewHolder) holder).mSelectTV.setTextColor(mContext.getResources().getColor(moment.selectAll ? R.color.white : R.color.main_green_color));
                ((ContentViewHolder)holder).mSelectTV.setOnClickListener(new View.OnClickListener() {
                    // The listener captures this bind's holder, moment and position, and a rebind
                    // replaces it.
                    @Override
                    public void onClick(View view) {
                        // Flips the day's select-all flag and sets every item to match. Each
                        // non-video item is reported by index with "reduce" or "add" and this
                        // row's position.
                        if (moment.selectAll){
                            ((ContentViewHolder)holder).mSelectTV.setBackground(mContext.getDrawable(R.drawable.ic_download_bg_unclick));
                            ((ContentViewHolder)holder).mSelectTV.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
                            moment.setSelectAll(false);
                            for (int i = 0;i<moment.list.size();i++){
                                moment.list.get(i).setSelected(false);
                                // Video items still get their selected flag changed but are only
                                // logged, never reported to the listener.
                                if (FileUtil.isVideo(moment.list.get(i).getPhoto())) {
                                    LogUtils.d("zkf video url");
                                }else {
                                    if(myDownloadPicItemClickListener != null){
                                        myDownloadPicItemClickListener.onItemClick(((ContentViewHolder) holder).mSelectTV,i,"reduce",position);
                                    }
                                }
                            }
                        }else {
                            ((ContentViewHolder)holder).mSelectTV.setBackground(mContext.getDrawable(R.drawable.ic_download_bg_click));
                            ((ContentViewHolder)holder).mSelectTV.setTextColor(mContext.getResources().getColor(R.color.white));
                            moment.setSelectAll(true);
                            for (int i = 0;i<moment.list.size();i++) {
                                moment.list.get(i).setSelected(true);
                                if (FileUtil.isVideo(moment.list.get(i).getPhoto())) {
                                    LogUtils.d("zkf video url");
                                }else {
                                    if (myDownloadPicItemClickListener != null) {
                                        myDownloadPicItemClickListener.onItemClick(((ContentViewHolder) holder).mSelectTV, i, "add", position);
                                    }
                                }
                            }
                        }

                        // Redraws this day's thumbnails so the new selection marks appear.
                        adapter.notifyDataSetChanged();
                    }
                });
                // Sets each item's show-img flag while in batch mode; the other branch clears it.
                for (MomentPhotos photos : moment.list){
                    photos.setShowImg(true);
                }
                adapter.notifyDataSetChanged();
            }else {
                ((ContentViewHolder)holder).mSelectTV.setVisibility(View.GONE);
                ((ContentViewHolder)holder).mSelectTV.setBackground(mContext.getDrawable(R.drawable.ic_download_bg_unclick));
                ((ContentViewHolder)holder).mSelectTV.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
                // Leaving batch mode clears every item's selection and the day's select-all, so
                // stale picks are not carried into the next batch.
                moment.setSelectAll(false);
                for (MomentPhotos photos : moment.list){
                    photos.setShowImg(false);
                    photos.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }

            ((ContentViewHolder)holder).mImageGV.setAdapter(adapter);
            ((ContentViewHolder)holder).mImageGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Checked before the mode, so with selection disabled a tap neither toggles
                    // nor opens the preview.
                    if (!canSelect){
                        return;
                    }
                    if (batchDownload){
                        // In batch mode a video tap only shows a tip; its selected flag is left
                        // unchanged.
                        if (FileUtil.isVideo(moment.list.get(i).getPhoto())) {
                            LogUtils.d("zkf video url");
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.download_video_tips),Toast.LENGTH_LONG).show();
                        }else {
                            // Toggles one item and reports it. The day's selectAll flag is not
                            // changed here, so it can differ from the items' flags after single
                            // taps.
                            if (moment.list.get(i).isSelected()){
                                moment.list.get(i).setSelected(false);
                                if(myDownloadPicItemClickListener != null){
                                    myDownloadPicItemClickListener.onItemClick(view,i,"reduce",position);
                                }
                            }else {
                                moment.list.get(i).setSelected(true);
                                if(myDownloadPicItemClickListener != null){
                                    myDownloadPicItemClickListener.onItemClick(view,i,"add",position);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // The preview receives the tapped index and the whole day's list, which
                        // putParcelableArrayList requires to hold Parcelable items.
                        Intent intent = new Intent(mContext, PhotoAndVideoPreviewActivity.class);
                        Bundle b = new Bundle();                        //Bundle 存放数据
                        b.putInt("position", i);
                        b.putParcelableArrayList("photos", moment.list);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }
            });

            ((ContentViewHolder)holder).mYearView.setFocusable(true);
            ((ContentViewHolder)holder).mYearView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Caches the views of one item_commbook_by_date row so rebinding does not search for them
     * again.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private CustomerTextView mYearView;
        private CustomerTextView mDayTV;
        private CustomerTextView mSelectTV;
        private CustomGridView mImageGV;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mYearView = itemView.findViewById(R.id.tv_year);
            mDayTV = itemView.findViewById(R.id.tv_day);
            mImageGV = itemView.findViewById(R.id.gv_thumbs);
            mSelectTV = itemView.findViewById(R.id.tv_select);
        }
    }

    /**
     * The footer is a transparent, full-width view 20 pixels high, which leaves a small blank
     * space after the last day.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            int measuredHeight = 20;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    measuredHeight));
        }
    }

    /**
     * One day's group: year is compared between neighbouring rows for the header, and list is
     * shared with the thumbnail grid and the preview. selectAll records the state of the select
     * button.
     */
    public static class DateMoment {
        public String year;
        public String day;
        public ArrayList<MomentPhotos> list;
        public boolean selectAll;

        public boolean isSelectAll() {
            return selectAll;
        }

        public void setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
        }
    }
}
