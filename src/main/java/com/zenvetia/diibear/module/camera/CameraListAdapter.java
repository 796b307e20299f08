/*
 * ListView adapter over camera records. Callers clear and add items and then notify the list
 * themselves, since clearItem and addItem do not call notifyDataSetChanged. Each row shows a room
 * name and passes its play button's click, with the row position, to the listener.
 */
package com.zenvetia.diibear.module.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.DeviceInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera rows: the room's name and a play button that tells {@link OnClickListener#onPlayClick}.
 */
public class CameraListAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onPlayClick(BaseAdapter adapter, View view, int position);
    }

    private final Context mContext;
    private final List<DeviceInfoModel.DeviceInformation> mList = new ArrayList<>();
    /**
     * May be null; it is read when a click happens, so a listener set later still reaches existing
     * rows.
     */
    private OnClickListener mListener;

    public CameraListAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public void clearItem() {
        mList.clear();
    }

    public void addItem(DeviceInfoModel.DeviceInformation deviceInfo) {
        mList.add(deviceInfo);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DeviceInfoModel.DeviceInformation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow an item across clearItem and addItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_camera_list, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_room_name);
        name.setText(getItem(position).getRoom_name());
        View play = convertView.findViewById(R.id.btn_play);
        // Set anew on each bind so a recycled row reports its current position, not the one it was
        // built for.
        play.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPlayClick(CameraListAdapter.this, v, position);
            }
        });
        return convertView;
    }
}
