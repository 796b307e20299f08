/*
 * Shows the current child's collected moments as a vertical list that is fetched again on every
 * resume. onBindFinish wires the RecyclerView to collectionAdapter, onResume calls
 * getCollectionData, and that request's callback hands a non-empty result to handleMomentsRsp,
 * which rebuilds commonList from the response and notifies the adapter. commonList is shared
 * state: the adapter was built around this same list, so changes reach the screen only by mutating
 * it in place and then calling notifyDataSetChanged.
 */
package com.zenvetia.diibear.module.record;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.Collection;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.record.adapter.CollectionAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.recycler_collection)
    RecyclerView recycler_collection;
    @BindView(R.id.t_service)
    CustomerTextView t_service;
    private ArrayList<Common> commonList = new ArrayList<>();
    /**
     * Created at field initialisation with commonList, so the adapter and the activity hold one
     * list; reassigning commonList would leave the adapter showing the old one.
     */
    private CollectionAdapter collectionAdapter = new CollectionAdapter(commonList);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_moment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onBindFinish refreshes the list each time the user comes
        // back to this screen.
        getCollectionData();
    }

    @OnClick({R.id.b_back})
    void onClick(View view){
        switch (view.getId()){
            case R.id.b_back:
                finish();
                break;

        }
    }


    private void initView(){
        // Vertical and not reversed, so entries appear in the order handleMomentsRsp adds them,
        // which is the server's order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, RecyclerView.VERTICAL, false);
        recycler_collection.addItemDecoration(new DividerItemDecoration(act, RecyclerView.VERTICAL));
        recycler_collection.setLayoutManager(linearLayoutManager);
        recycler_collection.setAdapter(collectionAdapter);
        t_service.setText(getResources().getString(R.string.collection_photo));
    }

    private void getCollectionData() {
        // The child id fills the %1$d placeholder, so id 42 gives a path starting
        // /api/student/42/. GlobalParams.currentChild must be set before this screen resumes.
        HttpManager.get(String.format("/api/student/%1$d/new_moments_video/ ", GlobalParams.currentChild.getId()), this, new HttpManager.OnResponse<List<Collection.PhotosBean>>() {
            @Override
            public List<Collection.PhotosBean> analyseResult(String json) {
                // Only the top-level "photos" array is read; a response without that key yields
                // null, which onSuccess ignores, leaving the list as it was.
                JsonObject ret = new JsonParser().parse(json).getAsJsonObject();
                if (ret.has("photos")) {
                    return Arrays.asList(JsonUtils.fromJson(ret.get("photos").getAsJsonArray(), Collection.PhotosBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<Collection.PhotosBean> rsp) {
                // An empty result clears the list: nothing awaits confirmation any more.
                if (rsp != null && rsp.size()>0) {
                    handleMomentsRsp(rsp);
                } else if (rsp != null) {
                    commonList.clear();
                    collectionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void handleMomentsRsp(List<Collection.PhotosBean> data){
        if (data == null){
            return;
        }
        if (data != null && data.size() != 0){
            // Clearing first makes each fetch replace the list instead of appending to what the
            // previous resume loaded.
            if (commonList.size()>0){
                commonList.clear();
            }
            for (int i = 0;i<data.size();i++){
                Collection.PhotosBean photosBean = data.get(i);
                Common common = new Common();
                common.setDateTime(photosBean.getPublish_at());
                common.setSubmitByUrl(photosBean.getAvatar());
                common.setId(photosBean.getBatch_id());
                common.setTimestamp(photosBean.getTimestamp());
                // Every entry built here is tagged "moment", and both its id and its batch id come
                // from the response's batch id.
                common.setType("moment");
                common.setComAndObse(photosBean.getComments_and_observations());
                common.setHumanizeZh(photosBean.getPublish_at_humanize_zh());
                common.setHumanizeEn(photosBean.getPublish_at_humanize_en());
                common.setBatch_number(photosBean.getBatch_number());
                List<Collection.PhotosBean.UploadedPhotosBean> uploadedPhotosData = photosBean.getUploaded_photos();
                ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                ArrayList<Integer> studentIds = new ArrayList<>();
                // Each uploaded photo becomes one MomentPhotos in the same order; a batch with no
                // uploaded photos gets empty lists, while a null uploaded-photos list would throw
                // here.
                for (Collection.PhotosBean.UploadedPhotosBean uploadedPhoto : uploadedPhotosData){
                    MomentPhotos photos = new MomentPhotos();
                    photos.setCaption(uploadedPhoto.getCaption());
                    photos.setComments(uploadedPhoto.getComments());
                    photos.setLocation(uploadedPhoto.getLocation());
                    photos.setPhoto(uploadedPhoto.getPhoto());
                    photos.setTakendate(uploadedPhoto.getLocation());
                    photos.setThumb(uploadedPhoto.getThumb());
                    photos.setId(uploadedPhoto.getId());
                    // Reads the center tag without a null check, so each uploaded photo must carry
                    // one.
                    photos.setName_other(uploadedPhoto.getCenter_tag().getName_other());
                    momentPhotosArrayList.add(photos);

                    studentIds.add(uploadedPhoto.getId());
                }
                common.setStudents(studentIds);
                common.setBatch_id(photosBean.getBatch_id());
                common.setValidated_by_parent(photosBean.getValidated_by_parent());
                common.setpList(momentPhotosArrayList);
                common.setSubmitBy(photosBean.getOwner_name());
                commonList.add(common);
            }
            // One notify after the whole loop redraws the list once rather than once per entry.
            collectionAdapter.notifyDataSetChanged();
        }
    }
}
