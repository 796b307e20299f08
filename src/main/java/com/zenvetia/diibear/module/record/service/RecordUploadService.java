/*
 * Takes a list of queued photos from each start intent and runs every new one through a chain of
 * callbacks: startUpload makes or reuses a batch, getToken asks for a Qiniu key and token, upload
 * sends the file, and addToBatch attaches the stored key to the batch. Each step starts only from
 * the previous step's success callback, so when a step gets no usable result that photo's chain
 * stops there and the photo stays in photoList. uuidList and photoList are shared by all chains,
 * and the volatile uploading flag doubles as the Qiniu cancellation signal.
 */
package com.zenvetia.diibear.module.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zenvetia.diibear.event.PhotoUploadProgressEvent;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.PhotoBatch;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.UploadPhotoRsp;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends the queued moment photos and videos (extra "uploadRecordPhotoList"): for each one, a batch when it has
 * none yet, an upload token, the Qiniu form upload, then the photo is added to its batch. Posts
 * PhotoUploadProgressEvent: type 0 when it starts, 2 with the percent sent, 1 when it is in its batch. The
 * fragment resends the whole queue on every resume, so uuids already taken are skipped.
 */
public class RecordUploadService extends Service {

    /**
     * Created once in onCreate and reused for every photo's upload.
     */
    private UploadManager uploadManager;
    /**
     * Every uuid this service instance has accepted; nothing here removes one, so a resent photo
     * is skipped even after it has finished.
     */
    private final ArrayList<String> uuidList = new ArrayList<>();
    /**
     * Photos accepted but not yet confirmed in their batch; a photo leaves only when addToBatch
     * gets status 1, and the service stops when this becomes empty.
     */
    private final ArrayList<RecordUploadPhoto> photoList = new ArrayList<>();
    /**
     * May be read from Qiniu's upload threads by the cancellation check, hence volatile; once
     * false, any upload still running is cancelled.
     */
    private volatile boolean uploading;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = new UploadManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so it is checked before the
        // extra is read.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> list = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (list != null) {
                // Set before any chain starts, so an upload begun in this loop is not cancelled at
                // once.
                uploading = true;
                for (RecordUploadPhoto photo : list) {
                    // Duplicates within the list or from earlier starts are dropped here, before
                    // any event or request, so each uuid gets one type-0 event.
                    if (uuidList.contains(photo.getUuid())) {
                        continue;
                    }
                    uuidList.add(photo.getUuid());
                    photoList.add(photo);
                    EventBus.getDefault().post(new PhotoUploadProgressEvent(photo.getUuid(), 0, 0));
                    startUpload(photo);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /** Step 1: a batch for the photo when it has none. */
    private void startUpload(final RecordUploadPhoto photo) {
        // -1 marks a photo without a batch; any other id is reused and the batch request is
        // skipped.
        if (photo.getBatchId() != -1) {
            getToken(photo, photo.getBatchId());
            return;
        }
        HttpManager.post("/api/photobatch/", batchParam(photo.getStudents(), 1), this, new HttpManager.OnResponse<PhotoBatch>() {
            @Override
            public PhotoBatch analyseResult(String result) {
                return JsonUtils.fromJson(result, PhotoBatch.class);
            }

            @Override
            public void onSuccess(PhotoBatch batch) {
                // The new batch id is stored on the photo before the token request; a null parse
                // stops this photo's chain.
                if (batch != null) {
                    photo.setBatchId(batch.getId());
                    getToken(photo, batch.getId());
                }
            }
        });
    }

    /** The body of a new batch: a moment (version 3) of the student, to hold that many files. */
    public static JsonObject batchParam(long student, int photos) {
        JsonObject param = new JsonObject();
        param.addProperty("version", 3);
        param.addProperty("expected_no_of_photo", photos);
        JsonArray students = new JsonArray();
        students.add(student);
        param.add("students", students);
        return param;
    }

    /** Step 2: the upload token and key. */
    private void getToken(final RecordUploadPhoto photo, final long batchId) {
        JsonObject param = new JsonObject();
        // The name mostly carries the extension: with getFileType giving jpg it reads like
        // media_1700000000000.jpg.
        param.addProperty("filename", String.format("media_%d.%s", System.currentTimeMillis(),
                FileUtil.getFileType(photo.getPhotoUri())));
        HttpManager.post("/api/fileupload/qiniu-token/", param, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp rsp) {
                // A null parse ends the chain here without any event.
                if (rsp != null) {
                    upload(photo, batchId, rsp);
                }
            }
        });
    }

    /** Step 3: the Qiniu form upload, reporting the percent sent. */
    private void upload(final RecordUploadPhoto photo, final long batchId, final UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getKey(), rsp.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a successful put moves on; the key passed on is the one Qiniu reports for
                // the stored file.
                if (info.isOK()) {
                    addToBatch(photo, batchId, key);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Qiniu reports percent from 0 to 1, so 0.456 becomes a type-2 event with 45 after
                // the int cast truncates.
                EventBus.getDefault().post(new PhotoUploadProgressEvent(photo.getUuid(), 2, (int) (percent * 100)));
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Cancels once uploading is false, which onDestroy and the last confirmed
                // addToBatch both set.
                return !uploading;
            }
        }));
    }

    /** Step 4: the uploaded file becomes a photo of its batch; then the photo is done. */
    private void addToBatch(final RecordUploadPhoto photo, long batchId, String key) {
        JsonObject param = new JsonObject();
        param.addProperty("key", key);
        param.addProperty("caption", photo.getDesc());
        param.addProperty("location", photo.getLocation());
        // taken_date is left out rather than sent empty when the photo has none.
        if (!TextUtils.isEmpty(photo.getTakenDate())) {
            param.addProperty("taken_date", photo.getTakenDate());
        }
        // %1$d inserts the batch id, so batch 17 posts to /api/photobatch/17/.
        HttpManager.post(String.format("/api/photobatch/%1$d/", batchId), param, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                JsonObject root = new JsonParser().parse(result).getAsJsonObject();
                // True only when the reply object has status 1; anything else yields false.
                return root.has("status") && root.get("status").getAsInt() == 1;
            }

            @Override
            public void onSuccess(Boolean ok) {
                // Boolean.TRUE.equals treats a null result as not done, so the photo stays queued.
                if (Boolean.TRUE.equals(ok)) {
                    photoList.remove(photo);
                    EventBus.getDefault().post(new PhotoUploadProgressEvent(photo.getUuid(), 1, 100));
                    // Only the last confirmed photo clears the flag and stops the service; while
                    // other chains are pending it stays alive.
                    if (photoList.isEmpty()) {
                        uploading = false;
                        stopSelf();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the flag cancels running Qiniu puts through isCancelled, and HttpManager.cancel
        // gets the same object passed as the third argument of each post.
        uploading = false;
        HttpManager.cancel(this);
        super.onDestroy();
    }
}
