/*
 * Shows a child's comm book pictures and videos grouped by day, and lets the user pick some of
 * them and save them to the device. Messages come from the commbookv2 endpoint using message-id
 * cursors. The first load sends no cursor, pull-to-refresh asks for ids before the lowest one
 * held, and reaching the list end asks for ids after the highest. Each response is merged into
 * messageList, sorted, and regrouped into mList for the adapter. In batch mode the picked URLs go
 * into downloadList, and the download button makes mHandler start one pool task per URL; every
 * finished or failed file bumps a shared counter until the last one posts the completion message.
 */
package com.zenvetia.diibear.module.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.zenvetia.diibear.ConstantValues;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.moments.adapter.CommbookByDateAdapter;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.util.FileDownloader;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.util.ThreadPool;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyDownloadPicItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SingleDPVActivity extends BaseActivity {

    public static final int OTHER_PRIORITY = 5;

    /**
     * Day groups the adapter draws. The adapter is built over this same list object, so it is
     * cleared and refilled in place and then followed by notifyDataSetChanged rather than
     * replaced.
     */
    private ArrayList<CommbookByDateAdapter.DateMoment> mList = new ArrayList<>();
    /**
     * Created in initWidgetProperty, which runs before the first request. The response callbacks
     * call it, so it must exist before any load starts.
     */
    private CommbookByDateAdapter mAdapter;
    private ArrayList<NetworkBean.MomentPhoto> mPhotoRspArray = new ArrayList<>();
    /**
     * Set in onStart and cleared in onCompleted of each comm book request. The refresh handler,
     * the scroll listener and getDataFromServer() all check it so that two loads do not overlap.
     */
    private boolean isQuerying = false;
    /**
     * Set by onScrolled when the last item is visible during a downward scroll, and read and
     * cleared when scrolling comes to rest.
     */
    private boolean isScrollDown = false;
    private int mCurrentPage = 1;
    /**
     * Turned true in onCompleted once messageList holds at least one message. Until then, reaching
     * the bottom does not ask for newer messages.
     */
    private boolean hasNext = false;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Whether the adapter shows selection controls and the download button is visible. It is
     * toggled by the t_func button and reset after a finished or cancelled batch.
     */
    private boolean batchDownload;
    /**
     * True from MSG_START_DOWNLOAD until the batch ends or is cancelled. While it is set and
     * downloadList is non-empty, back, the mode button and refresh go through a confirm dialog
     * instead of acting at once.
     */
    private boolean download;
    /**
     * Photo URLs picked in batch mode, in pick order and without duplicates. Its size is the batch
     * total shown as "done/total" and compared against in countDownload.
     */
    private List<String> downloadList = new ArrayList<>();
    /**
     * Files finished (or failed) in the current batch. It is reset to 0 when the download button
     * starts a batch and incremented only inside the synchronized countDownload.
     */
    private int downloadCount = 0;

    /**
     * What codes mHandler understands. Pool threads and UI handlers post these so that the work
     * runs on the main thread.
     */
    private static final int MSG_SHOW_DIALOG_EXIT = 1;
    private static final int MSG_SHOW_DIALOG_CANCEL = 2;
    private static final int MSG_START_DOWNLOAD = 3;
    private static final int MSG_DOWNLOAD_SUCCESS = 4;

    /**
     * Each confirm dialog is rebuilt every time it is shown. The download callbacks check these
     * references and isShowing() before updating progress or dismissing.
     */
    private AlertDialog alertExitDialog;
    private AlertDialog cancelDialog;
    /**
     * Text view of the most recently built confirm dialog. The download callbacks rewrite it with
     * the current progress.
     */
    private TextView tvExit;
    /**
     * The batch-finished dialog. It is built once in showDownloadSuccess, reused for later
     * batches, and dismissed in onDestroy.
     */
    private Dialog downloadDialog;
    private boolean isShowingCancelDialog;

    /**
     * Read from the intent in onBindFinish and put into the request path; a missing extra gives 0.
     */
    private long currentChildId;

    @BindView(R.id.title_bar)
    RelativeLayout rl_title_main;
    @BindView(R.id.rl_rooter)
    RelativeLayout rl_rooter;

    @BindView(R.id.t_service)
    CustomerTextView tService;

    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPullToRefreshFrame;

    @BindView(R.id.rv_moments)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_no_data)
    TextView noDataText;
    @BindView(R.id.t_func)
    CustomerTextView t_func;
    @BindView(R.id.tv_download)
    TextView tv_download;

    private static final int PAGE_SIZE = 30;


    /**
     * How a comm book response is merged. INIT replaces the held messages, HISTORY adds older ones
     * and stops on an empty page, and NEW adds newer ones.
     */
    private static final int LOAD_DATA_TYPE_INIT = 1;
    private static final int LOAD_DATA_TYPE_HISTORY = 2;
    private static final int LOAD_DATA_TYPE_NEW = 3;

    /**
     * Set before each call to getDataFromServer(). It picks both the cursor sent and the merge
     * rule in onSuccess.
     */
    private int mLoadDataType = LOAD_DATA_TYPE_INIT;

    /**
     * Every non-recalled message loaded so far, kept sorted by ascending message id. mList is
     * rebuilt from it after each successful response.
     */
    private ArrayList<com.zenvetia.diibear.model.Message> messageList = new ArrayList<>();

    /**
     * -1 means no cursor is known yet. The request builder leaves out a parameter whose value is
     * -1.
     */
    private long mBeforeId = -1;
    private long mAfterId = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commbook_by_date;
    }

    @Override
    protected void onBindFinish() {
        t_func.setVisibility(View.VISIBLE);
        t_func.setText(getString(R.string.batch_download));
        currentChildId = getIntent().getLongExtra("currentChildId", 0);
        initWidgetProperty();
        mLoadDataType = LOAD_DATA_TYPE_INIT;
        getDataFromServer();

    }

    private void getDataFromServer() {
        // Returns quietly, with no toast, when a request is already running or the device is
        // offline.
        if (isQuerying || !CommonUtils.isNetworkConnected()) {
            return;
        }

        // Example: after a load holding ids 101 to 130, a HISTORY load sends before=101 and a NEW
        // load sends afterDateStr=130.
        if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
            getDataFromServer(-1, -1);
        } else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
            getDataFromServer(mBeforeId, -1);
        } else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
            getDataFromServer(-1, mAfterId);
        }

    }

    private void getDataFromServer(long beforeId, long afterId) {
        // Builds the query for one comm book page. A cursor of -1 is left out, so the INIT call
        // (-1, -1) sends only the fixed parameters.
        ArrayMap<String, String> params = new ArrayMap<>();
        if (beforeId != -1) {
            params.put("before", beforeId + "");
        }
        if (afterId != -1) {
            params.put("afterDateStr", afterId + "");
        }
        // The class filter is sent only when the isInterest extra is true. Its value is the
        // classId extra, or -1 when that extra is absent.
        if (getIntent().getBooleanExtra("isInterest", false)) {
            params.put("klass_schedule", getIntent().getIntExtra("classId", -1) + "");
        }
        params.put("version", "2");
        params.put("new", "1");
        params.put("pictures_videos", "1");
        // %1$d formats the child id as a decimal, so id 42 requests /api/student/42/commbookv2/.
        HttpManager.get(String.format("/api/student/%1$d/commbookv2/", currentChildId), params, this, new HttpManager.OnResponse<NetworkBean.GetCommBookRsp>() {
            @Override
            public void onStart() {
                // The loading dialog and the querying flag go up together here and come down
                // together in onCompleted.
                showLoadDialog();
                isQuerying = true;
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (!messageList.isEmpty()) {
                    // The cursors come from the merged, sorted list: mBeforeId is the lowest id
                    // loaded and mAfterId the highest, after which the bottom scroll asks for newer
                    // messages.
                    mBeforeId = messageList.get(0).getMsgId();
                    mAfterId = messageList.get(messageList.size() - 1).getMsgId();
                    hasNext = true;
                }
                isQuerying = false;
                // Closes the pull-to-refresh header only if this load came from a pull;
                // scroll-triggered loads leave it alone.
                if (mPullToRefreshFrame.isRefreshing())
                    mPullToRefreshFrame.refreshComplete();
                mAdapter.notifyDataSetChanged();
                // The empty-state text depends on the day groups, not on messageList. Messages
                // whose send time failed to parse therefore do not count.
                if (mList != null && mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Only the initial load scrolls. Groups follow ascending message id, so the end of
                // the list holds the newest day.
                if (mLoadDataType == LOAD_DATA_TYPE_INIT && !mList.isEmpty()) {
                    mRecyclerView.smoothScrollToPosition(mList.size());
                }


            }

            @Override
            public void onFailed(int code, String message, String type) {
                // A 403 response skips the default failure handling inherited from OnResponse;
                // every other code goes through it.
                if (code != 403) {
                    super.onFailed(code, message, type);
                }
            }

            @Override
            public NetworkBean.GetCommBookRsp analyseResult(String result) {
                // The raw body is logged after parsing. A body that does not parse still reaches
                // the log.
                NetworkBean.GetCommBookRsp responseObj = JsonUtils.fromJson(result, NetworkBean.GetCommBookRsp.class);
                LogUtils.d(result);
                return responseObj;
            }

            @Override
            public void onSuccess(NetworkBean.GetCommBookRsp response) {
                // A null response or null results leaves messageList and mList untouched.
                ArrayList<com.zenvetia.diibear.model.Message> tempList;
                if (response != null && response.results != null) {
                    tempList = new ArrayList<>();
                    com.zenvetia.diibear.model.Message item;
                    for (NetworkBean.CommBookMessage rspItem : response.results) {
                        item = com.zenvetia.diibear.model.Message.rspToBean(rspItem);
                        // Recalled messages never enter messageList, so they never show in the
                        // grid.
                        if (!item.isRecall()) {
                            tempList.add(item);
                        }
                    }
                    if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
                        // An initial load replaces everything held before it.
                        messageList.clear();
                        addMessageToList(tempList);
                    } else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
                        // An empty history page only shows a toast and returns before the
                        // regrouping, so the grid keeps its current groups.
                        if (tempList.isEmpty()) {
                            showToast(R.string.toast_no_more_history);
                            return;
                        }
                        addMessageToList(tempList);
                    } else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
                        addMessageToList(tempList);
                    }

                    // The merged list is sorted before regrouping, so day groups and the photos in
                    // each group come out in message-id order whatever order the pages arrived in.
                    sortMessageList();
                    // The groups are rebuilt from scratch from the whole messageList on every
                    // success, not just from the new page.
                    mList.clear();
                    for (int i = 0; i < messageList.size(); i++) {
                        com.zenvetia.diibear.model.Message msg = messageList.get(i);
                        MomentPhotos moment = new MomentPhotos();
                        moment.setPhoto(msg.getUrl());
                        // If a send time is shorter than ten characters or does not parse, this
                        // throws. That message is then left out of the grid but stays in
                        // messageList.
                        try {
                            // The first ten characters are the date part of the send time. It is
                            // used as the taken date and as the input for both labels.
                            moment.setTakendate(msg.getSendTime().substring(0, 10));
                            moment.setThumb(msg.getThumbnail_img());
                            String year = DateUtil.formatDate(DateUtil.getGMTDate(msg.getSendTime().substring(0, 10)), "yyyy");
                            String day = DateUtil.formatDate(DateUtil.getGMTDate(msg.getSendTime().substring(0, 10)), "MMM dd");

                            boolean exist = false;
                            for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                                // Both the year and the "MMM dd" label must match. The day label
                                // alone has no year, so the same month and day from two years
                                // would otherwise share a group.
                                if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                                    dateMoment.list.add(moment);
                                    exist = true;
                                    break;
                                }
                            }
                            // A photo whose day has no group yet starts a new group at the end.
                            // Groups therefore appear in the order their first message appears.
                            if (!exist) {
                                CommbookByDateAdapter.DateMoment dm;
                                dm = new CommbookByDateAdapter.DateMoment();
                                dm.year = year;
                                dm.day = day;
                                ArrayList<MomentPhotos> photos = new ArrayList<>();
                                photos.add(moment);
                                dm.list = photos;
                                mList.add(dm); 
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        });
    }

    private void getDataFromServer1() {
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }
        // The flag is set here rather than in an onStart callback. This request sends page and
        // page_size instead of id cursors.
        showLoadDialog();
        isQuerying = true;

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(mCurrentPage));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        params.put("videosupport", "1");

        HttpManager.get("/api/photo/", params, this, new HttpManager.OnResponse<NetworkBean.GetMomentSortedByDateRsp>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                isQuerying = false;
                if (mPullToRefreshFrame.isRefreshing())
                    mPullToRefreshFrame.refreshComplete();
                mAdapter.notifyDataSetChanged();
                if (mList != null && mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public NetworkBean.GetMomentSortedByDateRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.GetMomentSortedByDateRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetMomentSortedByDateRsp response) {
                handleMomentsRsp(response);
            }
        });
    }


    private void sortMessageList() {
        // Long.compare gives an ascending order by message id without the overflow that
        // subtracting two longs could cause.
        Collections.sort(messageList, new Comparator<com.zenvetia.diibear.model.Message>() {
            @Override
            public int compare(com.zenvetia.diibear.model.Message o1, com.zenvetia.diibear.model.Message o2) {
                return Long.compare(o1.getMsgId(), o2.getMsgId());
            }
        });
    }

    private void addMessageToList(List<com.zenvetia.diibear.model.Message> list) {
        // Skips a message already in messageList by equals(). Each contains() scans the whole
        // list, so merging n messages into m costs about n*m comparisons.
        for (com.zenvetia.diibear.model.Message msg : list) {
            if (!messageList.contains(msg)) {
                messageList.add(msg);
            }
        }
    }

    private void initWidgetProperty() {
        tService.setText("");

        // Pull-to-refresh header with 20 px padding above and below. It is registered both as the
        // header view and as a UI handler so it animates with the pull.
        final MaterialHeader header = new MaterialHeader(act);
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(mPullToRefreshFrame);

        // Keeps the spinner up for at least 1000 ms, and closes the header over 300 ms.
        mPullToRefreshFrame.setLoadingMinTime(1000);
        mPullToRefreshFrame.setDurationToCloseHeader(300);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the content cannot scroll up any further, that is,
                // when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a running request returns without starting anything.
                if (isQuerying) {
                    return;
                }
                if (CommonUtils.isNetworkConnected()) {
                    mCurrentPage = 1;
                    mPhotoRspArray.clear();
                    // While a download runs, a refresh only asks through the cancel dialog.
                    // Otherwise it leaves batch mode and drops the selection before loading.
                    if (downloadList.size() > 0 && download) {
                        mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_CANCEL);
                    } else {
                        downloadList.clear();
                        tv_download.setTextColor(Color.parseColor("#cccccc"));
                        tv_download.setBackgroundColor(Color.parseColor("#ebebeb"));
                        tv_download.setText(getString(R.string.txt_download));
                        t_func.setText(getString(R.string.batch_download));
                        batchDownload = false;
                        tv_download.setVisibility(View.GONE);

                        mAdapter.setBatchDownload(batchDownload);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The history load starts in both branches above, including while the cancel
                    // dialog is showing.
                    mLoadDataType = LOAD_DATA_TYPE_HISTORY;
                    getDataFromServer();
                } else {
                    PromptManager.showToast(R.string.open_network);
                    // When offline, the header is closed at once, because no request will complete
                    // it.
                    frame.refreshComplete();
                }
            }
        });

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // The adapter receives mList itself, which is why mList is always changed in place.
        mAdapter = new CommbookByDateAdapter(act, mList);

        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has come to rest, so a single fling triggers at most
                // one load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollDown) {
                        // Loading newer messages on reaching the bottom also requires hasNext,
                        // which is set once a load has given the highest id. The scroll flag is
                        // cleared whether or not a load starts.
                        if (!isQuerying && hasNext) {
                            mLoadDataType = LOAD_DATA_TYPE_NEW;
                            getDataFromServer();
                        }
                        isScrollDown = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 12 items, a last visible position of 11 and dy of 5 (moving toward
                // the end) sets the flag; the same position with dy at or below 0 does not.
                int lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                if (lastVisibleItemPosition == totalItemCount - 1 && dy > 0) {
                    isScrollDown = true;
                }
            }
        });


        mAdapter.setMyDownloadPicItemClickListener(new MyDownloadPicItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String tag, int parentPosition) {


                LogUtils.d("dpv " + tag + "position:" + position + " parentPosition：" + parentPosition);
                LogUtils.d("dpv data url :" + mList.get(parentPosition).list.get(position).getPhoto());
                // "add" appends the photo's URL, and any other tag removes its first occurrence.
                // The dedupe that follows keeps a URL picked twice from counting twice.
                if (tag.equals("add")) {
                    downloadList.add(mList.get(parentPosition).list.get(position).getPhoto());
                } else {
                    downloadList.remove(mList.get(parentPosition).list.get(position).getPhoto());
                }
                LogUtils.d("dpv download size:" + downloadList.size());
                removeDuplicateWithOrder(downloadList);

                // With 3 URLs picked, the button turns white on the main green and shows
                // download_count filled with "3". With none picked, it goes back to the grey
                // "download" look.
                if (downloadList.size() > 0) {
                    tv_download.setTextColor(getResources().getColor(R.color.white));
                    tv_download.setBackgroundColor(getResources().getColor(R.color.main_green_color));
                    tv_download.setText(String.format(getString(R.string.download_count), String.valueOf(downloadList.size())));
                } else {
                    tv_download.setTextColor(Color.parseColor("#cccccc"));
                    tv_download.setBackgroundColor(Color.parseColor("#ebebeb"));
                    tv_download.setText(getString(R.string.txt_download));
                }

            }
        });
    }

    @OnClick({R.id.b_back, R.id.t_func, R.id.tv_download})
    void click(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                LogUtils.d("dpv batchDownload:" + batchDownload + " downloadList.size():" + downloadList.size());
                // Back asks for confirmation only when all three hold: batch mode, a non-empty
                // selection, and a running download. Otherwise it finishes at once.
                if (batchDownload && downloadList.size() > 0 && download) {
                    showExitlDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_download://点击下载

                // An empty selection makes the download button do nothing.
                if (downloadList.size() == 0) {
                    return;
                }
                // Made unclickable so a second tap cannot start a second batch.
                // MSG_DOWNLOAD_SUCCESS and the cancel dialog make it clickable again.
                tv_download.setClickable(false);

                downloadCount = 0;
                // Starts the label at "0/N" for N picked URLs before any file is done.
                tv_download.setText(String.format(getString(R.string.download_start), downloadCount + "/" + downloadList.size()));
                LogUtils.d("dpv click v");
                // The batch is started through mHandler rather than inline, so the per-URL loop
                // runs from the main thread's queue.
                mHandler.sendEmptyMessage(MSG_START_DOWNLOAD);
                break;
            case R.id.t_func:
                // Entering batch mode only changes the UI and the adapter; nothing is picked yet.
                if (!batchDownload) {
                    t_func.setText(getString(R.string.cancel));
                    batchDownload = true;
                    tv_download.setVisibility(View.VISIBLE);

                    mAdapter.setBatchDownload(batchDownload);
                    mAdapter.notifyDataSetChanged();

                } else {
                    // Leaving batch mode during a running download goes through the cancel dialog.
                    // Otherwise the selection is dropped and the UI reset at once.
                    if (downloadList.size() > 0 && download) {
                        mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_CANCEL);
                    } else {
                        downloadList.clear();
                        tv_download.setTextColor(Color.parseColor("#cccccc"));
                        tv_download.setBackgroundColor(Color.parseColor("#ebebeb"));
                        tv_download.setText(getString(R.string.txt_download));
                        t_func.setText(getString(R.string.batch_download));
                        batchDownload = false;
                        tv_download.setVisibility(View.GONE);

                        mAdapter.setBatchDownload(batchDownload);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Turns a page of /api/photo/ results into day groups keyed by upload date, using the same
     * year and "MMM dd" match as the comm book path.
     */
    private void handleMomentsRsp(NetworkBean.GetMomentSortedByDateRsp response) {
        NetworkBean.MomentPhoto photo;
        // Page 1 rebuilds the groups from every stored photo. Later pages only add their own
        // results to the existing groups.
        if (mCurrentPage == 1) {
            mList.clear();
            hasNext = !TextUtils.isEmpty(response.next);
            mPhotoRspArray.addAll(Arrays.asList(response.results));
            int len = mPhotoRspArray.size();
            for (int i = 0; i < len; i++) {
                photo = mPhotoRspArray.get(i);
                MomentPhotos moment = new MomentPhotos();
                moment.setCaption(photo.caption);
                moment.setComments(photo.comments);
                moment.setLocation(photo.location);
                moment.setPhoto(photo.photo_url);
                moment.setTakendate(photo.takendate);
                moment.setThumb(photo.thumb);
                String year = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "yyyy");
                String day = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "MMM dd");

                boolean exist = false;
                for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                    if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                        dateMoment.list.add(moment);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    CommbookByDateAdapter.DateMoment dm = new CommbookByDateAdapter.DateMoment();
                    dm.year = year;
                    dm.day = day;
                    ArrayList<MomentPhotos> list = new ArrayList<>();
                    list.add(moment);
                    dm.list = list;
                    mList.add(dm);
                }
            }
        } else {
            hasNext = !TextUtils.isEmpty(response.next);
            mPhotoRspArray.addAll(Arrays.asList(response.results));
            ArrayList<NetworkBean.MomentPhoto> tempList = new ArrayList<>();
            tempList.addAll(Arrays.asList(response.results));
            int len = tempList.size();
            for (int i = 0; i < len; i++) {
                photo = tempList.get(i);
                MomentPhotos moment = new MomentPhotos();
                moment.setCaption(photo.caption);
                moment.setComments(photo.comments);
                moment.setLocation(photo.location);
                moment.setPhoto(photo.photo_url);
                moment.setTakendate(photo.takendate);
                moment.setThumb(photo.thumb);
                String year = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "yyyy");
                String day = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "MMM dd");
                boolean exist = false;
                for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                    if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                        dateMoment.list.add(moment);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    CommbookByDateAdapter.DateMoment dm = new CommbookByDateAdapter.DateMoment();
                    dm.year = year;
                    dm.day = day;
                    ArrayList<MomentPhotos> list = new ArrayList<>();
                    list.add(moment);
                    dm.list = list;
                    mList.add(dm);
                }
            }
        }
        // The page number advances after every handled response, including an empty one.
        mCurrentPage++;
    }

    private void showDownloadSuccess() {
        // Built once with the finish row shown and the progress bar hidden, then reused for later
        // batches.
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);
            BGAProgressBar pb = v.findViewById(R.id.pb);
            LinearLayout linearLayout = v.findViewById(R.id.linear_finish);
            linearLayout.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            downloadDialog.setContentView(v);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        // show() is skipped when the dialog is already up, so two completions in a row do not
        // stack it.
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /** Counts one finished file of the batch (from any pool thread); true for the last one. */
    private synchronized boolean countDownload() {
        // Several pool threads can finish at the same moment. The lock makes each increment and
        // size check one step, so exactly one caller sees the count reach the total.
        downloadCount++;
        return downloadCount == downloadList.size();
    }

    private void downloadVideo(String url) {
        // Selection stays off while files are downloading. The completion message or the cancel
        // button turns it back on.
        mAdapter.setCanSelect(false);
        // The extension is everything from the last dot of the URL's last segment. A last segment
        // with no dot gives no extension.
        String extension = url.substring(url.lastIndexOf("/") + 1);
        // Example: a URL ending in "/clip.mp4" gives ".mp4", and "/a.b/file" gives "".
        extension = extension.contains(".") ? extension.substring(extension.lastIndexOf(".")) : "";
        final String dir = ConstantValues.DOWNLOAD_PATH;
        // The name joins the current milliseconds, an underscore and a random UUID, then the
        // extension, so files saved in the same batch get distinct names.
        final String fileName = System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + extension;
        // Every picked URL, photo or video, comes through here, and each one runs as its own pool
        // task.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader.downLoad(url, dir, fileName, new FileDownloader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(File result) {
                            // The counter is bumped before any UI work, so the progress text
                            // includes this file and only one thread gets last set to true.
                            final boolean last = countDownload();
                            // The label is changed through post() so the change runs on the view's
                            // UI thread. The posted code reads downloadCount when it runs, which
                            // may already be higher.
                            tv_download.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a cancel the flag is false, so late completions do not
                                    // overwrite the reset label.
                                    if (download)
                                        tv_download.setText(String.format(getString(R.string.download_start), downloadCount + "/" + downloadList.size()));
                                }
                            });
                            // Whichever confirm dialog is open gets its "done/total" text
                            // refreshed, using that dialog's own hint string.
                            if (cancelDialog != null && cancelDialog.isShowing() && tvExit != null) {
                                tvExit.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvExit.setText(String.format(getString(R.string.dialog_cancel_hint), downloadCount + "/" + downloadList.size()));
                                    }
                                });
                            }

                            if (alertExitDialog != null && alertExitDialog.isShowing() && tvExit != null) {
                                tvExit.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvExit.setText(String.format(getString(R.string.dialog_exit_hint), downloadCount + "/" + downloadList.size()));
                                    }
                                });
                            }


                            // The last file closes any open confirm dialog and then posts the
                            // completion message to the main thread.
                            if (last) {

                                if (alertExitDialog != null && alertExitDialog.isShowing())
                                    alertExitDialog.dismiss();
                                if (cancelDialog != null && cancelDialog.isShowing())
                                    cancelDialog.dismiss();
                                mHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                            }
                            // The path is built by plain concatenation, so DOWNLOAD_PATH is
                            // expected to end with a path separator.
                            File downloadedFile = new File(dir + fileName);
                            if (downloadedFile.exists()) {
                                /**
                                 * 插入到系统相册、刷新相册
                                 * 判断喘哪一种？图片还是视频
                                 */
                                if (FileUtil.isVideo(downloadedFile.getAbsolutePath())) {
                                    ContentResolver contentResolver = getContentResolver();
                                    ContentValues videoContentValues = getVideoContentValues(act, downloadedFile, System.currentTimeMillis());
                                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
                                } else {
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.ImageColumns.DATA, downloadedFile.getAbsolutePath());
                                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                                    act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadedFile.getAbsolutePath())));
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failed file still counts, so the batch ends.
                    final boolean last = countDownload();
                    // The failure toast is posted to run on the UI thread.
                    rl_rooter.post(new Runnable() {
                        @Override
                        public void run() {
                            PromptManager.showToast(R.string.download_failed);
                        }
                    });
                    if (last) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                    }
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main looper. Pool threads use it to get UI work back onto the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DIALOG_EXIT:
                    mAdapter.setCanSelect(true);
                    break;
                case MSG_SHOW_DIALOG_CANCEL:
                    showCancelDialog();
                    break;
                case MSG_START_DOWNLOAD:
                    // The flag is set before the loop, so back, the mode button and refresh go
                    // through confirm dialogs from the first file onward.
                    download = true;
                    for (String url : downloadList) {
                        downloadVideo(url);
                    }
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    // Ends a batch on the main thread. It clears the selection, re-enables the
                    // button, shows the finish dialog for 1.5 seconds, and returns the screen and
                    // the adapter to normal browsing.
                    mAdapter.setCanSelect(true);
                    LogUtils.d("dpv MSG_DOWNLOAD_SUCCESS");
                    downloadList.clear();
                    tv_download.setClickable(true);

                    showDownloadSuccess();
                    // Closes the finish dialog 1500 ms later. The dialog is a reused field, so
                    // this dismisses the same instance that showDownloadSuccess just showed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                        }
                    }, 1500);
                    t_func.setText(getString(R.string.batch_download));
                    batchDownload = false;
                    download = false;
                    tv_download.setClickable(true);
                    t_func.setText(getString(R.string.batch_download));
                    batchDownload = false;
                    tv_download.setTextColor(Color.parseColor("#cccccc"));
                    tv_download.setBackgroundColor(Color.parseColor("#ebebeb"));
                    tv_download.setText(getString(R.string.txt_download));
                    tv_download.setVisibility(View.GONE);

                    tv_download.setVisibility(View.GONE);

                    mAdapter.setBatchDownload(batchDownload);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 保存视频到相册
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Rebuilds the dialog on every call and points tvExit at its text, so download callbacks
     * update this instance.
     */
    private void showCancelDialog() {
        LogUtils.d("dpv showCancelDialog");
        View v = View.inflate(getApplicationContext(), R.layout.layout_download_disminss, null);
        tvExit = v.findViewById(R.id.tv_dialog);
        // Starts with the current "done/total" progress, for example "2/5".
        tvExit.setText(String.format(getString(R.string.dialog_cancel_hint), downloadCount + "/" + downloadList.size()));
        cancelDialog = new AlertDialog.Builder(act)
                .setCancelable(false)
                .setView(v)
                .setNegativeButton(getResources().getString(R.string.string_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Continue" keeps selection disabled and only closes the dialog, so the
                        // batch keeps running.
                        mAdapter.setCanSelect(false);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mAdapter.setCanSelect(true);
                        // If the list is already empty, the batch has nothing left to cancel, so
                        // the dialog just closes.
                        if (downloadList.size() == 0) {
                            dialog.dismiss();
                        } else {
                            // Clearing the flag first keeps pool callbacks from rewriting the
                            // label. The pool is then shut down and the batch UI reset as on a
                            // normal finish.
                            download = false;
                            downloadList.clear();
                            ThreadPool.shutdown();
                            tv_download.setClickable(true);
                            t_func.setText(getString(R.string.batch_download));
                            batchDownload = false;
                            tv_download.setTextColor(Color.parseColor("#cccccc"));
                            tv_download.setBackgroundColor(Color.parseColor("#ebebeb"));
                            tv_download.setText(getString(R.string.txt_download));
                            tv_download.setVisibility(View.GONE);

                            mAdapter.setBatchDownload(batchDownload);
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        cancelDialog.show();
    }

    /**
     * Confirms leaving the screen while a batch runs. It shows the same progress text as the
     * cancel dialog, using the exit wording.
     */
    private void showExitlDialog() {
        View v = View.inflate(getApplicationContext(), R.layout.layout_download_disminss, null);
        tvExit = v.findViewById(R.id.tv_dialog);
        tvExit.setText(String.format(getString(R.string.dialog_exit_hint), downloadCount + "/" + downloadList.size()));
        alertExitDialog = new AlertDialog.Builder(act)
                .setCancelable(false)
                .setView(v)
                .setNegativeButton(getResources().getString(R.string.string_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.string_back), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Back" finishes either way. With files still pending, it first clears
                        // the selection and shuts down the pool.
                        if (downloadList.size() == 0) {
                            finish();
                        } else {
                            downloadList.clear();
                            ThreadPool.shutdown();
                            finish();
                        }
                    }
                })
                .create();
        alertExitDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The finish dialog may still be open, for example within its 1.5-second delay, when the
        // activity is destroyed, so it is closed here.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 有序移除重复内容，不改变原顺序
     */
    private void removeDuplicateWithOrder(List list) {
        // Keeps the first occurrence of each element, so [a, b, a, c] becomes [a, b, c]. The list
        // is rewritten in place, so the caller's reference (downloadList) stays valid.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

}
