/*
 * Runs as a started service that uploads photos passed in its start intent, dropping any uuid it
 * already holds. For each photo not yet in progress, it optionally creates a photo batch, then
 * asks the server for an upload token. Depending on the token's type, it sends the file either
 * through the Qiniu UploadManager or as a form post to an S3 action URL. Results are posted on
 * EventBus and finished photos leave photoList. All work shares photoList, uuidList, uploadList
 * and the uploading flag, and stopUpload ends the service once photoList is empty.
 */
package com.zenvetia.diibear.module.epidemic_clock.event;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.FamilyTashProgressEvent;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.ProgressRequestBody;
import com.zenvetia.diibear.http.ProgressRequestListener;
import com.zenvetia.diibear.model.PhotoBatch;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.UploadPhotoRsp;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.Utils;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 图片上传相关
 *
 */
public class FeedBackImageUploadService extends Service {

    /**
     * One Qiniu upload manager per service instance, created in onCreate and reused for every put.
     */
    private UploadManager uploadManager;
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Read by the Qiniu cancellation signal on the upload thread; setting it false makes running
     * puts report cancelled.
     */
    private volatile boolean uploading = false;
    /**
     * Photos still waiting or uploading, in arrival order; a photo leaves it on success, on a
     * dropped retry or on a failed token request.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Uuids accepted from start intents, checked so that a photo sent twice is queued once.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload has been started, checked so that a repeated startUpload does not start
     * the same photo twice.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry count per uuid for Qiniu puts that report needRetry.
     */
    private Map<String, Integer> uploadRetryCount;
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8f;
    private int uploadAllPhoto = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lists are created once here and survive across start commands, so photos from
        // several intents share one queue.
        uploadManager = new UploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then nothing is queued.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> list = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (list != null) {
                uploadAllPhoto = list.size();
                for (RecordUploadPhoto photo : list) {
                    String uuid = photo.getUuid();
                    // A uuid already held is skipped; sending A and B, then A and C, leaves
                    // photoList as A, B, C.
                    if (uuidList.contains(uuid)) {
                        continue;
                    }
                    photoList.add(photo);
                    uuidList.add(uuid);
                }
                // Runs again for every intent; photos already started are skipped through
                // uploadList.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始上传
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            // This loop only starts uploads, and each one finishes later in a callback that may
            // remove items from photoList.
            for (int i = 0; i < photoList.size(); i++) {
                RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                if (uploadList.contains(uuid)) {
                    continue;
                }
                uploadList.add(uuid);
                final long batchId = photo.getBatchId();
                String location = photo.getLocation();
                String desc = photo.getDesc();
                final String takenDate = photo.getTakenDate();
                String title = photo.getTitle();
                // The name is the current time in milliseconds plus the file's type, such as
                // media_<millis>.jpg, and it goes into the token request.
                final String filename = String.format("media_%d.%s", System.currentTimeMillis(),
                        FileUtil.getFileType(photo.getPhotoUri()));
                // A batchId of -1 with a network connection first creates a batch on the server
                // and then continues with the new id; otherwise, including when offline, the
                // stored batchId is passed on as is.
                if (batchId == -1 && Utils.isNetworkConnected()) {
                    JsonObject param = new JsonObject();
                    param.addProperty("version", 3);
                    // The expected count is the whole queue size at the time of this call, not one
                    // per photo.
                    param.addProperty("expected_no_of_photo", photoList.size());
                    HttpManager.post("/api/photobatch/", param, this, new HttpManager.OnResponse<PhotoBatch>() {
                        @Override
                        public PhotoBatch analyseResult(String responseBody) {
                            return JsonUtils.fromJson(responseBody, PhotoBatch.class);
                        }

                        @Override
                        public void onSuccess(PhotoBatch result) {
                            if (result != null) {
                                postToGetUploadImgInfo(photo, result.getId(), location, desc, takenDate, title, filename, photo.getAlbumId(), 1);
                            }
                        }
                    });
                } else {
                    postToGetUploadImgInfo(photo, batchId, location, desc, takenDate, title, filename, photo.getAlbumId(), i + 1);
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * 上传图片到七牛，上传完成后发送上传结果
     *
     * @param photo
     * @param rsp
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        LogUtils.d("zkf photo.getPhotoUri():" + photo.getPhotoUri() + " rsp.getQiniu_key()：" + rsp.getQiniu_key());
        uploadManager.put(photo.getPhotoUri(), rsp.getKey(), rsp.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uuid = photo.getUuid();
                // needRetry starts the put again with the same token; the count goes 0, 1, 2, 3,
                // 4, so the photo gets five attempts and is then dropped without any event being
                // posted.
                if (info.needRetry()) {//超时重新上传，重试次数超过3次后删除该文件
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    if (retryCount > 3) {
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto temp = photoList.get(i);
                            if (temp.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }
                        if(photoList.size()<=0){
                            stopUpload();
                        }
                        // Returning here skips the final empty-queue check, which the dropped
                        // branch has already made.
                        return;
                    }
                    uploadRetryCount.put(uuid, retryCount + 1);
                    uploadPhoto(photo, rsp);
                } else {
                    VisitingFeedBackImageEvent progressEvent = new VisitingFeedBackImageEvent();
                    progressEvent.setType(1);
                    progressEvent.setUuid(uuid);
                    progressEvent.setFailed(false);
                    progressEvent.setName(rsp.file_name);
                    progressEvent.setKey(rsp.getKey());
                    progressEvent.setId(rsp.id);
                    // Besides isOK, status codes 579 and 201 also count as success.
                    progressEvent.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    // Only an ok result removes the photo; any other result leaves it in photoList
                    // and uploadList.
                    if (progressEvent.isOk()) {  //提交成功删除该图片
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto temp = photoList.get(i);
                            if (temp.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    }
                    // refresh is true only on the event that empties the queue, marking the last
                    // upload of the run.
                    if (photoList.size() <= 0) {
                        progressEvent.setRefresh(true);
                        uploading = false;
                    } else {
                        progressEvent.setRefresh(false);
                        uploading = true;
                    }
                    EventBus.getDefault().post(progressEvent);
                }
                if (photoList.size() <= 0){
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    int level = 0;//控制步幅
                    @Override
                    public void progress(String key, double percent) {
                        double progress = percent * 100;//percent is in the range 0.0 - 1.0.
                        // Throttles progress: a value passes only when a tenth of it exceeds
                        // level, and level then becomes a fifth of it, so 15% sets level 3 and the
                        // next pass needs over 30%.
                        if ((progress / 10) <= level) {
                            return;
                        }
                        level = (int) (progress / 5);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Cancellation follows the shared flag, so stopUpload also stops puts
                        // already running.
                        return !uploading;
                    }
                }));
    }

    /**
     * 停止上传
     */
    public synchronized void stopUpload() {
        // Clearing the flag first cancels Qiniu puts through their cancellation signal before the
        // service stops.
        uploading = false;
        //根据tag，把之前创建好的Request取消掉
        HttpManager.cancel(this);

        //要终止服务
        stopSelf();
    }
    private boolean isImage(String photoName) {
        return photoName.endsWith(".jpeg") ||
                photoName.endsWith(".jpg") ||
                photoName.endsWith(".png");
    }

    /**
     * 上传第一步 获取上传图片信息
     *
     * @param photo
     * @param batchId
     * @param location
     * @param desc
     * @param takenDate
     * @param title
     * @param filename
     * @param albumid
     * @param order
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId,
                                                     String location, String desc, String takenDate, String title,
                                                     final String filename, int albumid, int order) {
        JsonObject param = new JsonObject();
        if (TextUtils.isEmpty(title)) {
        }
        String date = takenDate;
        if (TextUtils.isEmpty(takenDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        }
        if (TextUtils.isEmpty(location)) {
        }
        if (TextUtils.isEmpty(desc)) {
        }

        final JsonArray ids = new JsonArray();
        ids.add(photo.getStudents());
        // Only the generated filename and the app name are sent to get the token.
        param.addProperty("filename", filename);
        param.addProperty("app_name", "patrol/feedback");
        // A failed token request lets the photo go, as the last failed retry does, so a later
        // start command can send it again, and reports it as failed.
        HttpManager.post("/api/fileupload/qiniu-token/", param, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public void onFailed(int statusCode, String responseBody,
                                 String response) {
                uuidList.remove(photo.getUuid());
                uploadList.remove(photo.getUuid());
                photoList.remove(photo);
                VisitingFeedBackImageEvent failedEvent = new VisitingFeedBackImageEvent();
                failedEvent.setType(1);
                failedEvent.setUuid(photo.getUuid());
                failedEvent.setFailed(true);
                EventBus.getDefault().post(failedEvent);
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }

            @Override
            public UploadPhotoRsp analyseResult(String responseBody) {
                return JsonUtils.fromJson(responseBody, UploadPhotoRsp.class);

            }

            @Override
            public void onSuccess(UploadPhotoRsp result) {
                //rsp用于获取回调信息 封装file_name 和 id
                result.file_name = filename;
                result.id = photo.getCalssId();
                if (!TextUtils.isEmpty(result.getType())) {
                    // Only the type aws3 sends the file to S3; an empty or any other type goes
                    // through Qiniu.
                    if (result.getType().equals("aws3")) {
                        uploadPhotoToS3(photo, result);
                    } else {
                        LogUtils.d("zkf qiniu");
                        uploadPhoto(photo, result);
                    }
                } else {
                    LogUtils.d("zkf qiniu");
                    uploadPhoto(photo, result);
                }
            }
        });
    }

    /**
     * 不经过七牛直接上传S3
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, UploadPhotoRsp rsp) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String action = rsp.getCredentials().getAction();
        HashMap<String, String> formParamsMap = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = rsp.getCredentials().getFields();
        // S3 form fields come from the token's credentials, each name mapped to its value.
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
            formParamsMap.put(field.getName(), field.getValue());
        }
        File file = new File(photo.getPhotoUri());
        final RequestBody fileBody;

        final String uuid = photo.getUuid();
        if (rsp != null) {
            // Videos are sent as video/mp4 and every other file as image/png.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String filename = file.getName();
            List<UploadPhotoRsp.CredentialsBean.FieldsBean> fieldsBeanList = rsp.getCredentials().getFields();
            // The policy fields are added before the file part, because S3 form uploads ignore
            // fields that come after the file.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean : fieldsBeanList) {
                builder.addFormDataPart(fieldsBean.getName(), fieldsBean.getValue());
            }
            builder.addFormDataPart("file", filename, new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;// 控制步幅

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done fires when the request body has been fully written, before any server
                    // reply, and this is when the photo is counted as ok and removed.
                    if (done) {
                        FamilyTashProgressEvent progressEvent = new FamilyTashProgressEvent();
                        progressEvent.setType(1);
                        progressEvent.setUuid(uuid);
                        progressEvent.setFailed(false);
                        progressEvent.setOk(done);
                        if (progressEvent.isOk()) { // 提交成功删除该图片
                            for (int i = photoList.size() - 1; i >= 0; i--) {
                                RecordUploadPhoto temp = photoList.get(i);
                                if (temp.getUuid().equals(uuid)) {
                                    photoList.remove(i);
                                    uploadList.remove(uuid);
                                    break;
                                }
                            }
                        }
                        if (photoList.size() <= 0) {
                            progressEvent.setRefresh(true);
                            uploading = false;
                        } else {
                            progressEvent.setRefresh(false);
                            uploading = true;
                        }
                        EventBus.getDefault().post(progressEvent);
                        if(photoList.size()<=0)
                            stopUpload();
                        // Besides the EventBus event, a broadcast tells listeners of this action
                        // to refresh.
                        sendBroadcast(new Intent("com.diibear.teacher.refresh")); // 刷新界面
                    } else {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);//保留位数
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        // Percent is computed as bytesWritten times 100 over contentLength, so 250
                        // of 1000 bytes gives 25, and the same throttle as the Qiniu handler then
                        // sets level to 5.
                        long roundVal = Math.round(bytesWritten * 100);
                        double progress = (double) roundVal / contentLength;
                        if ((progress / 10) <= level) {
                            return;
                        }
                        level = (int) (progress / 5);
                    }
                }
            }));
        }
        // The request is tagged with the application context and posted to the action URL from the
        // credentials.
        Request request = new Request.Builder().url(action).post(builder.build()).tag(getApplicationContext()).build();
        // Each S3 upload builds its own client with a Stetho network interceptor and a 15 second
        // read timeout.
        client.newBuilder().addNetworkInterceptor(new StethoInterceptor()).readTimeout(15000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On an IO failure, the whole form upload is built and sent again for the same
                // photo and token.
                uploadPhotoToS3(photo,rsp);

            }

            @Override
            public void onResponse(Call call, Response r) throws IOException {
                // Reads the status from the response's text form, taking the four characters after
                // "code" and its separator, so "code=204," gives "204," and a 204 reply leads to
                // the callback.
                String s = r.toString();
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("code")) {
                        int codeIndex = s.indexOf("code");
                        String codeText = s.substring(codeIndex + 5, codeIndex + 9);
                        if (codeText.contains("204")) {
                            FeedBackImageUploadService.this.callBack(rsp);
                        }
                    }
                }
            }

        });

    }

    /**
     * Posts the token's callback data as {"data": ...} to the callback URL, tagged with this
     * service so stopUpload can cancel it; the reply body is returned as is.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String callback_url = rsp.getCallback_url();
        JsonObject jsonObject = new JsonObject();
        String callback_url_data = rsp.getCallback_url_data();
        jsonObject.addProperty("data", callback_url_data);
        HttpManager.post(callback_url, jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.contains("id")) {
                }
            }

            @Override
            public String analyseResult(String responseBody) {
                return responseBody;
            }
        });
    }



}
