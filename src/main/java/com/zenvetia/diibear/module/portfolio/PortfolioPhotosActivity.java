/*
 * Shows one album's photos in a three-column grid and opens the tapped photo in the preview
 * screen. loadPhotos builds the request from the intent's album id and get-all flag plus the
 * current child's id. It parses the reply only when its status is 1. On success it refills the
 * shared photos list, which both the adapter and the preview intent read.
 */
package com.zenvetia.diibear.module.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.moments.adapter.CommentPicAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photos of one album ("albumid", titled "albumName"); "getAll" asks for every photo of the album,
 * not only the current child's. A tap opens the preview.
 */
public class PortfolioPhotosActivity extends BaseActivity {
    /**
     * The same list object is handed to the adapter and to the preview intent, so it is refilled
     * in place rather than reassigned.
     */
    private final ArrayList<MomentPhotos> photos = new ArrayList<>();
    private CommentPicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_photos;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TextView) findViewById(R.id.t_title)).setText(getIntent().getStringExtra("albumName"));
        findViewById(R.id.b_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv_photos = findViewById(R.id.rv_photos);
        // Three columns; the adapter draws each MomentPhotos item in a cell.
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommentPicAdapter(act, photos);
        rv_photos.setAdapter(adapter);
        adapter.setmOnClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The preview receives the whole list plus the tapped index into it, so it can
                // show that photo first.
                bundle.putParcelableArrayList("photos", photos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        loadPhotos();
    }

    private void loadPhotos() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // A missing "albumid" extra sends "-1".
        params.put("album_id", "" + getIntent().getIntExtra("albumid", -1));
        params.put("student_id", "" + GlobalParams.currentChild.getId());
        // The boolean extra becomes the string "1" or "0"; absent means "0".
        params.put("get_all", getIntent().getBooleanExtra("getAll", false) ? "1" : "0");
        showLoadDialog();
        HttpManager.get(ApiContainer.PORTFOLIO_V5_GET_ALBUMS_DETAIL, params, this, new HttpManager.OnResponse<MomentPhotos[]>() {
            @Override
            public MomentPhotos[] analyseResult(String body) {
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                // Only a reply whose status is 1 is turned into an array; any other status yields
                // null.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(object.get("data").getAsJsonArray(), MomentPhotos[].class);
                }
                return null;
            }

            @Override
            public void onSuccess(MomentPhotos[] result) {
                // A null result keeps whatever photos were already shown.
                if (result != null) {
                    photos.clear();
                    photos.addAll(Arrays.asList(result));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                // Called after success or failure, so the dialog is always closed.
                cancelLoadDialog();
            }
        });
    }
}
