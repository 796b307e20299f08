/*
 * Lets the user pick photos or one video, add an optional note, and register them for upload. The
 * picker's result replaces selectList in onActivityResult. The upload button posts the batch
 * request with the current child's id and the file count. On a non-null reply, queue writes one
 * database row per picked file under the returned batch id, and the screen closes. selectList is
 * the only state shared between picking and uploading, so it must be filled before createBatch
 * sends anything.
 */
package com.zenvetia.diibear.module.photo;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.PhotoBatch;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.record.service.RecordUploadService;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Where the moments' upload buttons lead (no extras): photos (up to 9) or one video picked through the
 * PictureSelector, and an optional description. 上传 makes the moment's batch for the current child and queues
 * the files in the local database; the moments tab sends the queue (RecordUploadService) when it resumes.
 */
public class MediaToUploadActivity extends BaseActivity {

    /**
     * Filled only by onActivityResult and read by createBatch (for the count) and queue (for the
     * paths). It is final and cleared in place rather than replaced.
     */
    private final ArrayList<LocalMedia> selectList = new ArrayList<>();
    private EditText etDesc;
    private TextView tvPicked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_to_upload;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.moment_to_upload_title);
        etDesc = findViewById(R.id.et_desc);
        tvPicked = findViewById(R.id.tv_picked);
        // Photos allow up to nine items and video exactly one. Both use the same picker setup,
        // whose minimum of 1 means the picker can't be confirmed with nothing chosen.
        findViewById(R.id.tv_select_pic).setOnClickListener(v -> selectPicVideo(PictureMimeType.ofImage(), 9));
        findViewById(R.id.tv_select_video).setOnClickListener(v -> selectPicVideo(PictureMimeType.ofVideo(), 1));
        findViewById(R.id.btn_upload).setOnClickListener(v -> createBatch());
    }

    /** A new pick replaces the last one, so photos and a video are never mixed. */
    private void selectPicVideo(int pictureType, int num) {
        // The chosen items come back to onActivityResult under CHOOSE_REQUEST, which is the only
        // request code handled there.
        PictureSelector.create(act)
                .openGallery(pictureType)
                .maxSelectNum(num)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (result not OK) leaves the earlier selection and the count label as
        // they were.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList.clear();
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            // The label always shows the size of the latest pick; for example, choosing 3 photos
            // after an earlier pick of 5 shows 3.
            tvPicked.setText(getString(R.string.moment_picked_count, selectList.size()));
        }
    }

    /** One batch holds all the picked files, so they make one moment. */
    private void createBatch() {
        // With nothing picked, no request is sent and no dialog is shown.
        if (selectList.isEmpty()) {
            showToast(R.string.moment_select_none);
            return;
        }
        showLoadDialog();
        // The body carries the current child's id and the number of files, so
        // GlobalParams.currentChild must be set before this screen is used.
        HttpManager.post(ApiContainer.CREATE_PHOTO_BATCH, RecordUploadService.batchParam(GlobalParams.currentChild.getId(),
                selectList.size()), this, new HttpManager.OnResponse<PhotoBatch>() {
            @Override
            public PhotoBatch analyseResult(String result) {
                return JsonUtils.fromJson(result, PhotoBatch.class);
            }

            @Override
            public void onSuccess(PhotoBatch batch) {
                // If the reply can't be parsed into a batch, nothing is queued and the screen
                // stays open; onCompleted still dismisses the dialog.
                if (batch != null) {
                    // The rows are written before finish, while selectList and the description
                    // field are still available.
                    queue(batch.getId());
                    finish();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Each picked file gets a fresh random UUID, the same batch id, the current child's id and the
     * same trimmed description. Three photos therefore make three rows that share batchId and
     * description.
     */
    private void queue(long batchId) {
        List<RecordUploadPhoto> photos = new ArrayList<>();
        for (LocalMedia media : selectList) {
            RecordUploadPhoto photo = new RecordUploadPhoto();
            photo.setUuid(UUID.randomUUID().toString());
            photo.setPhotoUri(media.getPath());
            photo.setBatchId(batchId);
            photo.setStudents(GlobalParams.currentChild.getId());
            photo.setDesc(etDesc.getText().toString().trim());
            photos.add(photo);
        }
        // All rows are handed over in one call, as a single list.
        dbManager.insertRecordPhotoUpload(photos);
    }
}
