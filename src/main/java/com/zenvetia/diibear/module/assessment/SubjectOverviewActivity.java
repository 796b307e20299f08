/*
 * Shows one subject assessment and lets the user download its attached material. `onBindFinish`
 * fills a status-to-string-resource map and then copies the "detail" parcelable and the "title"
 * extra into the bound views. Tapping the attachment row opens a progress dialog and runs
 * `FileDownloader` on `ThreadPool`. Both success and `IOException` switch to the UI thread, show a
 * Toast and send `CANCEL_PROGRESS_DIALOG` through `DownloadFileHandler`, which reaches back to
 * `cancelDialog` through a weak reference. `onDestroy` cancels any open dialog.
 */
package com.zenvetia.diibear.module.assessment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.SubjectInfo;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.FileDownloader;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SubjectOverviewActivity extends BaseActivity {
    private SubjectInfo info;
    @BindView(R.id.t_service)
    TextView mServiceTitle;
    @BindView(R.id.tvDomain)
    TextView tvDomain;
    @BindView(R.id.tvSubPoint)
    TextView tvSubPoint;
    @BindView(R.id.tvLearning)
    TextView tvLearning;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.flDownAttachment)
    FrameLayout flDownAttachment;
    @BindView(R.id.rlStartDate)
    RelativeLayout startDateRL;
    @BindView(R.id.rlEndDate)
    RelativeLayout endDateRL;
    /**
     * Keys are status text lowercased with spaces removed, and values are string resource ids used
     * to show a translated label.
     */
    private ArrayMap<String,Integer> statusNames = new ArrayMap<>();


    @Override
    protected void onBindFinish() {
        // The map has to be filled before `initWidgetProperty`, which looks the status up in it.
        statusNames.put("notdone",R.string.not_done);
        statusNames.put("inprogress",R.string.in_progress);
        statusNames.put("accomplished",R.string.accomplished);
        initWidgetProperty();
    }

    private void initWidgetProperty() {
        Bundle extras = getIntent().getExtras();
        info = extras.getParcelable("detail");
        String title = extras.getString("title");
        if(!TextUtils.isEmpty(title)){
            mServiceTitle.setText(title);
        }

        if(info!=null){
            LogUtils.d(info.toString());
            tvDomain.setText(info.getDevelopment_domain());
            tvSubPoint.setText(info.getSub_point());
            tvLearning.setText(info.getLearning_objective());
            // Normalises the status before the lookup. For example, "In Progress" becomes
            // "inprogress", which shows `R.string.in_progress`; a status with no match is shown
            // exactly as received.
            String status = info.getStudent_assessment().getStatus();
            if(statusNames.containsKey(status.toLowerCase().replace(" ",""))){
                status = getString(statusNames.get(status.toLowerCase().replace(" ","")));
            }

            tvStatus.setText(status);
            String start_date = info.getStudent_assessment().getStart_date();
            // A null or empty date hides the whole row instead of showing a blank value; the end
            // date below follows the same rule.
            if(TextUtils.isEmpty(start_date)) {
                startDateRL.setVisibility(View.GONE);
            }else {
                startDateRL.setVisibility(View.VISIBLE);
                tvStartDate.setText(start_date);
            }
            String end_date = info.getStudent_assessment().getEnd_date();
            if(TextUtils.isEmpty(end_date)) {
                endDateRL.setVisibility(View.GONE);
            }else {
                endDateRL.setVisibility(View.VISIBLE);
                tvEndDate.setText(end_date);
            }
            tvRemarks.setText(info.getStudent_assessment().getRemarks());
            // The download row only shows when there is a materials path, which matches the guard
            // in `onClick`.
            flDownAttachment.setVisibility(!TextUtils.isEmpty(info.getMaterials())?View.VISIBLE:View.GONE);
        }
    }

    @OnClick({R.id.b_back,R.id.flDownAttachment})
    void onClick(View v){
        switch (v.getId()){
            case R.id.b_back:
                finish();
                break;
            case R.id.flDownAttachment:
                // Does nothing when there is no subject or no attachment, so no dialog or handler
                // is created.
                if(info==null || TextUtils.isEmpty(info.getMaterials()))return;
                // A new handler and dialog replace the fields on every tap. The handler is built
                // on the main thread, so its messages are handled there.
                downloadHandler = new DownloadFileHandler(this);
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
                // Keeps the part of the materials path from its last "/" onward. For example,
                // "a/b/report.pdf" gives "/report.pdf", and the result is "/diibear/report.pdf"
                // under external storage.
                final String path = "/diibear/"+info.getMaterials().substring(info.getMaterials().lastIndexOf("/"));
                // The download runs on a pool thread so the main thread is not blocked; the dialog
                // is passed to `FileDownloader` with the URL and target path.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileDownloader.downLoad(info.getMaterials(), Environment.getExternalStorageDirectory().getAbsolutePath(), path, progressDialog, new FileDownloader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(final File file) {
                                    // Moves to the UI thread before touching the Toast, whatever
                                    // thread the callback arrives on.
                                    SubjectOverviewActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is closed by a message rather than
                                            // directly, so the cancel runs on the handler's looper
                                            // after this runnable.
                                            downloadHandler.sendEmptyMessage(DownloadFileHandler.CANCEL_PROGRESS_DIALOG);
                                            Toast.makeText(SubjectOverviewActivity.this, SubjectOverviewActivity.this.getApplicationContext()
                                                    .getString(R.string.file_save_to) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed download closes the dialog and says so.
                            SubjectOverviewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadHandler.sendEmptyMessage(DownloadFileHandler.CANCEL_PROGRESS_DIALOG);
                                    Toast.makeText(SubjectOverviewActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                break;
        }
    }
    /**
     * Set on each attachment tap; it stays null until the first download starts.
     */
    private DownloadFileHandler downloadHandler = null;
    /**
     * Checks for null because `onDestroy` clears `progressDialog`, and a handler message can still
     * arrive afterwards.
     */
    public void cancelDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
    private ProgressDialog progressDialog;
    /**
     * A static nested class holding only a `WeakReference`, so a queued message does not keep a
     * finished activity in memory. If the activity has already been collected, the message is
     * ignored.
     */
    private static class DownloadFileHandler extends Handler {
        private WeakReference<SubjectOverviewActivity> act = null;
        /**
         * The only message `what` value this handler reacts to; it ignores any other value.
         */
        public static final int CANCEL_PROGRESS_DIALOG = 1;

        public DownloadFileHandler(SubjectOverviewActivity act) {
            this.act = new WeakReference<SubjectOverviewActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CANCEL_PROGRESS_DIALOG) {
                cancelDialog();
            }
        }

        private void cancelDialog() {
            SubjectOverviewActivity act = this.act.get();

            if (act != null) {
                act.cancelDialog();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_overview;
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog so it is not left attached to a destroyed window. Setting the field
        // to null turns any later `cancelDialog` call into a no-op.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
