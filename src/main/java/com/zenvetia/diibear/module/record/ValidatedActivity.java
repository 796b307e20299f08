/*
 * onBindFinish reads the intent's Common and copies its photos into photoList, marking each one
 * selected when its id is in the Common's students. The grid adapter shows each photo's checkbox
 * from that flag, and a tap flips it. confirm gathers the flagged ids into a JSON array and posts
 * it with the batch id to a path built from the current child's id. It reads the reply's status to
 * either return a result or show a message. photoList is the single state shared by binding,
 * toggling and confirming.
 */
package com.zenvetia.diibear.module.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.ArrayList;

/**
 * The guardian confirms a moment ("moment_data", a Common whose students are the photo ids): the photos
 * start selected, a tap toggles one, and the confirmation posts the batch with the selected photo ids.
 * On success it returns RESULT_OK with the "position" it was opened for.
 */
public class ValidatedActivity extends BaseActivity {
    @BindView(R.id.t_service)
    CustomerTextView t_service;
    @BindView(R.id.tv_submit_by)
    TextView tv_submit_by;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rv_photos)
    RecyclerView rv_photos;

    /**
     * Comes from the "moment_data" extra and supplies the header texts, the photos, the
     * pre-selected ids and the batch id.
     */
    private Common common;
    /**
     * Stays -1 if the extra is absent; it is only echoed back in the result.
     */
    private int position;
    /**
     * Holds the same MomentPhotos objects as the Common's list, so toggling a flag here also
     * changes those objects.
     */
    private ArrayList<MomentPhotos> photoList = new ArrayList<>();
    private BaseQuickAdapter<MomentPhotos, BaseViewHolder> photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validated;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        position = getIntent().getIntExtra("position", -1);
        String theme = getIntent().getStringExtra("theme");
        common = (Common) getIntent().getSerializableExtra("moment_data");
        // An empty or missing "theme" falls back to the default title.
        t_service.setText(TextUtils.isEmpty(theme) ? getString(R.string.validate_title) : theme);
        // A null Chinese time string is shown as empty, leaving only the submitter followed by two
        // spaces.
        tv_submit_by.setText(common.getSubmitBy() + "  " + (common.getHumanizeZh() == null ? "" : common.getHumanizeZh()));
        tv_content.setText(common.getComAndObse());
        for (MomentPhotos p : common.getpList()) {
            // Selected means the photo's id is in the students list; for example, students [4, 7]
            // with photos 4, 5 and 7 checks 4 and 7. A null students list leaves all photos
            // unchecked.
            p.setRecord_selected(common.getStudents() != null && common.getStudents().contains(p.getId()));
            photoList.add(p);
        }
        photoAdapter = new BaseQuickAdapter<MomentPhotos, BaseViewHolder>(R.layout.item_validated_photo, photoList) {
            @Override
            protected void convert(BaseViewHolder helper, MomentPhotos item) {
                BitmapUtils.loadBitmap(mContext, item.getThumb(), helper.getView(R.id.iv_photo), R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
                helper.setText(R.id.tv_takendate, item.getTakendate());
                ((CheckBox) helper.getView(R.id.cb_select)).setChecked(item.isRecord_selected());
            }
        };
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Flips the flag on the list item and redraws that one cell.
                photoList.get(pos).setRecord_selected(!photoList.get(pos).isRecord_selected());
                photoAdapter.notifyItemChanged(pos);
            }
        });
        rv_photos.setLayoutManager(new GridLayoutManager(act, 3));
        rv_photos.setAdapter(photoAdapter);
    }

    /**
     * Both ids reach here through the debounced listeners of the view binding.
     */
    @OnClick({R.id.b_back, R.id.btn_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        JsonArray selected = new JsonArray();
        // Keeps the list order, so the ids are sent in grid order.
        for (MomentPhotos p : photoList) {
            if (p.isRecord_selected()) {
                selected.add(p.getId());
            }
        }
        // With nothing selected, a toast is shown and no request is made.
        if (selected.size() == 0) {
            showToast(R.string.validate_select_none);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("batch_id", common.getBatch_id());
        body.add("selected_photos", selected);
        // The current child's id is formatted into the SELECT_PHOTO path.
        HttpManager.post(String.format(ApiContainer.SELECT_PHOTO, GlobalParams.currentChild.getId()), body, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                // The dialog opens when the request starts and closes in onCompleted.
                showLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String result) {
                return new JsonParser().parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject rsp) {
                // Only status 1 counts as success; any other status, or a missing one, goes to the
                // failure message.
                if (rsp.has("status") && rsp.get("status").getAsInt() == 1) {
                    showToast(R.string.validate_success);
                    Intent data = new Intent();
                    // Returns the position it was opened with, so the caller can tell which row
                    // was confirmed.
                    data.putExtra("position", position);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The server's msg is shown when present; otherwise a generic failure text.
                    showToast(rsp.has("msg") ? rsp.get("msg").getAsString() : getString(R.string.validate_failed));
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
