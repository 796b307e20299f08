/*
 * Counts files in flight in pending: each start adds one per listed file and starts its token
 * request, and done subtracts one whenever a file's outcome is known. Every path out of upload, a
 * failed or empty token reply or a finished Qiniu put, goes through done, which posts the event
 * and stops the service when the count reaches zero.
 */
package com.zenvetia.diibear.module.study_tour.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.UploadPhotoRsp;
import com.zenvetia.diibear.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Uploads the files of a study-tour feedback: for each one an upload token (STUDY_TOUR_IMAGE), then
 * the file to Qiniu. Every file ends in exactly one {@link StudyFeedBackImageEvent}, failed or not;
 * the service stops when none is left.
 */
public class StudyTourRecordUploadService extends Service {
    private UploadManager uploadManager;
    /**
     * Files whose outcome is not yet posted; it can grow across several start commands before
     * reaching zero.
     */
    private int pending;
    private int sequence;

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
        // A null intent or a missing extra gives a null list, which starts nothing.
        ArrayList<RecordUploadPhoto> list = intent == null ? null
                : intent.<RecordUploadPhoto>getParcelableArrayListExtra("uploadRecordPhotoList");
        if (list != null) {
            for (RecordUploadPhoto photo : list) {
                pending++;
                upload(photo);
            }
        }
        // With nothing listed and nothing pending the service stops at once rather than idling.
        if (pending == 0) {
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    private void upload(final RecordUploadPhoto photo) {
        String uri = photo.getPhotoUri();
        // The extension counts only after the last slash: "/a/b/c.jpg" gives "jpg", while "/a.b/c"
        // has its dot before the slash and gives "".
        String ext = uri != null && uri.lastIndexOf('.') > uri.lastIndexOf('/') ? uri.substring(uri.lastIndexOf('.') + 1) : "";
        // sequence keeps names apart within one millisecond: two files give
        // media_1700000000000_1.jpg and media_1700000000000_2.jpg.
        final String filename = String.format("media_%d_%d.%s", System.currentTimeMillis(), ++sequence, ext);
        JsonObject param = new JsonObject();
        param.addProperty("filename", filename);
        param.addProperty("app_name", "learning_journey");
        HttpManager.post(ApiContainer.STUDY_TOUR_IMAGE, param, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String responseBody) {
                return JsonUtils.fromJson(responseBody, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                if (rsp == null) {
                    done(photo, filename, null, false);
                    return;
                }
                uploadManager.put(photo.getPhotoUri(), rsp.getKey(), rsp.getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // ok follows info.isOK(), and the key is the one Qiniu reports.
                        done(photo, filename, key, info.isOK());
                    }
                }, null);
            }

            @Override
            public void onFailed(int statusCode, String msg, String body) {
                super.onFailed(statusCode, msg, body);
                done(photo, filename, null, false);
            }
        });
    }

    private void done(RecordUploadPhoto photo, String filename, String key, boolean ok) {
        EventBus.getDefault().post(new StudyFeedBackImageEvent(photo.getUuid(), filename, key, ok));
        // Pre-decrement: the file that brings pending from 1 to 0 stops the service, after its
        // event is posted.
        if (--pending == 0) {
            stopSelf();
        }
    }
}
