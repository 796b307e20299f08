/*
 * Shows picked photos, videos and audio clips as tiles, followed by an add tile while fewer than
 * selectMax items are held. It keeps two parallel lists: the LocalMedia items it draws, and the
 * RecordMedia entries handed in beside them. Deleting a tile removes the same index from both
 * lists, and when a guardian record is set it also adds the removed entry's nonzero image local id
 * to that record's del_files. The add tile hands this adapter to the add-picture callback, and a
 * media tile reports its current position to the item click listener. setList only swaps the
 * lists, so the caller notifies the adapter afterwards.
 */
package com.zenvetia.diibear.module.epidemic_clock.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.RecordMedia;
import com.zenvetia.diibear.model.epidemic.DailyInfoModel;
import com.zenvetia.diibear.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VisitingAddSonPictureAdapter extends RecyclerView.Adapter<VisitingAddSonPictureAdapter.ViewHolder> {

    /**
     * type
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * View type of a media tile, while TYPE_CAMERA marks the add tile; both types inflate the same
     * layout and differ only in how onBindViewHolder fills it.
     */
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Index i here must describe the same item as index i of uploadPhotoList, because a delete
     * removes both lists at one position.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * 上传的媒体列表
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * 最大数量
     */
    private int selectMax = 9;
    /**
     * CALL BACK
     */
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Receives the image local ids of deleted uploads through getDel_files; while it is null, a
     * delete changes only the two lists.
     */
    private DailyInfoModel.GuardiansBean guardiansBean;
    /**
     * Starts at -1 and is only read back through getItemId; nothing else in this adapter uses it.
     */
    private int itemId = -1;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public DailyInfoModel.GuardiansBean getGuardiansBean() {
        return guardiansBean;
    }

    public void setGuardiansBean(DailyInfoModel.GuardiansBean guardiansBean) {
        this.guardiansBean = guardiansBean;
    }

    /**
     * 初始化
     */
    public VisitingAddSonPictureAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the passed lists themselves, so later changes by the caller show here too; no notify
     * call is made, so new content appears only after the caller notifies. Both lists must have
     * the same length and order.
     */
    public void setList(List<LocalMedia> list, ArrayList<RecordMedia> uploadPhotoList) {
        this.list = list;
        this.uploadPhotoList = uploadPhotoList;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile until the limit is reached; with selectMax 9, three
        // items give 4 slots and nine items give 9, which leaves no add tile.
        return this.list.size() < selectMax ? this.list.size() + 1 : this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }
    private Context context;
    @Override
    public VisitingAddSonPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_visiting_filter_image, parent, false);
        return new VisitingAddSonPictureAdapter.ViewHolder(view);
    }

    /**
     * 判断是否为添加图片的条目，根据类型展示相应的条目
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits right after the last media item, so position 3 is the tile when three
        // items are held; a full list makes getItemCount stop one short of that position, which
        // hides the tile.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final VisitingAddSonPictureAdapter.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile has no media to delete, so its delete area is hidden below while the
            // click opens the picker through the callback.
            viewHolder.mImg.setImageResource(R.drawable.visiting_add_pic);
            //点击添加图片
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this adapter itself, so a receiver serving several adapters can tell
                    // which one asked.
                    mOnAddPicClickListener.onAddPicClick(VisitingAddSonPictureAdapter.this);
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界异常
                    if (index != RecyclerView.NO_POSITION) {
                        // Removing the same index from both lists keeps them aligned;
                        // uploadPhotoList must hold at least index + 1 entries here.
                        list.remove(index);
                        RecordMedia removedPhoto = uploadPhotoList.remove(index);
                        // An entry whose image local id is 0 is dropped without being added to
                        // del_files.
                        if(guardiansBean!=null&&removedPhoto.getImageLocalId()!=0){
                            //存储已经删除的文件id
                            guardiansBean.getDel_files().add(removedPhoto.getImageLocalId());
                        }
                        notifyItemRemoved(index);
                        // At the limit the add tile was hidden; one photo fewer brings it back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the shifted tiles from index to the end; with five items and
                        // index 1 deleted, four remain and positions 1 to 4 are rebound, which
                        // includes the add tile at 4.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            // Safe because a media tile's position is always below list.size().
            final LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path;
            // A compressed path wins whenever the item is compressed; a cut path is used only if
            // the item was cut and not compressed, and the original path is used otherwise.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // The compressed size is logged in whole kilobytes, so a 300,000 byte file logs as
            // 292k.
            if (media.isCompressed()) {
                LogUtils.d("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                LogUtils.d("压缩地址::", media.getCompressPath());
            }

            LogUtils.d("原图地址::", media.getPath());

            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                LogUtils.d("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label shows only for videos at first; the audio branch below forces it
            // visible as well.
            viewHolder.tv_duration.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            }
            // The duration text is set even when the label is hidden, so a reused holder never
            // shows stale text.
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio has no frame to load, so it gets a fixed placeholder instead of a Glide
                // request.
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                // centerCrop fills the square tile, and DiskCacheStrategy.ALL caches both the
                // source and the resized image for rebinding.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Only holders bound while a listener is set get this handler, and the position is
                // read at click time so it follows deletes.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * 自定义的Item的点击事件
     */
    public void setOnItemClickListener(VisitingAddSonPictureAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 自定义的Item的点击事件，使用的接口回调
     */
    protected VisitingAddSonPictureAdapter.OnItemClickListener mItemClickListener;

    /**
     * Both view types share these three views: the image, the delete area and the duration label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Called when the add tile is tapped, with the adapter that owns the tile.
     */
    public interface onAddPicClickListener {
        void onAddPicClick(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter);
    }
}
