/*
 * Shows one group's picture and video messages as rows grouped by year and day, and lets the user
 * select items and download them as a batch. onBindFinish runs a first fetch, pulling down at the
 * top fetches older messages using mBeforeId, and a downward scroll that ends at the last row
 * fetches newer ones using mAfterId. Every response is merged into messageList, sorted by id and
 * regrouped into mList, which the adapter displays. In batch mode, item clicks fill downloadList,
 * tv_download posts MSG_START_DOWNLOAD to mHandler, pooled tasks fetch each url, and countDownload
 * detects the last file so MSG_DOWNLOAD_SUCCESS can reset the screen. isQuerying keeps requests
 * from overlapping.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.ConstantValues;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.GroupMessage;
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

public class GroupDPVActivity extends BaseActivity {
    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPullToRefreshFrame;
    @BindView(R.id.rv_moments)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_no_data)
    TextView noDataText;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.t_func)
    CustomerTextView t_func;
    @BindView(R.id.rl_rooter)
    RelativeLayout rl_rooter;
    @BindView(R.id.title_bar)
    RelativeLayout rl_title_main;
    /**
     * Built in initWidgetProperty, so every request callback and handler message that touches it
     * must arrive after that call.
     */
    private CommbookByDateAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * One DateMoment per distinct year and day, each holding that day's items in id order; the
     * adapter holds this same instance, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<CommbookByDateAdapter.DateMoment> mList = new ArrayList<>();
    /**
     * Raw moment photos collected by handleMomentsRsp across pages; cleared on each pull-down
     * refresh.
     */
    private ArrayList<NetworkBean.MomentPhoto> mPhotoRspArray = new ArrayList<>();
    /**
     * Set to true in each request's onStart and back to false in its onCompleted; the dispatcher,
     * the pull handler and the scroll listener all check it, so a second request is not sent while
     * one is running.
     */
    private boolean isQuerying = false;
    /**
     * Set by onScrolled once the last row is visible during a downward scroll, and consumed and
     * cleared when scrolling goes idle.
     */
    private boolean isScrollDown = false;
    /**
     * Page counter for handleMomentsRsp: 1 rebuilds mList from scratch and any later page appends
     * to it; a pull-down refresh resets it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Gates bottom-scroll loading of newer messages; the first load sets it once any message has
     * arrived, and handleMomentsRsp sets it from rsp.next.
     */
    private boolean hasNext = false;
    //下载
    private List<String> downloadList = new ArrayList<>();
    /**
     * Files of the current batch that have finished or failed; reset to 0 when tv_download starts
     * a batch.
     */
    private int downloadCount = 0;
    /**
     * Success dialog, created lazily by showDownloadSuccess and reused for later batches.
     */
    private Dialog downloadDialog;
    public static final int OTHER_PRIORITY = 5;
    /**
     * Both are rebuilt each time they are shown; the download callback checks isShowing to refresh
     * their progress text and dismisses them when the last file finishes.
     */
    private AlertDialog cancelDialog, alertExitDialog;
    /**
     * Text view of whichever of the two dialogs was built most recently, because both dialogs
     * store their view here.
     */
    private TextView tvExit;
    /**
     * download is true from MSG_START_DOWNLOAD until success or cancel; batchDownload is true
     * while selection mode is on, and t_func toggles it.
     */
    private boolean download, batchDownload;
    private static final int LOAD_DATA_TYPE_INIT = 1;
    private static final int LOAD_DATA_TYPE_HISTORY = 2;
    private static final int LOAD_DATA_TYPE_NEW = 3;
    /**
     * Chooses the request that getDataFromServer() sends: INIT for the first load, HISTORY for
     * pull-down, NEW for the bottom scroll; each caller sets it just before the call.
     */
    private int mLoadDataType = LOAD_DATA_TYPE_INIT;

    private long mBeforeId = -1, mAfterId = -1;
    private static final int PAGE_SIZE = 30;

    /**
     * Read from the intent extra "currentChildId", 0 when absent, and sent as group_info_id in
     * every request.
     */
    private long currentChildId;
    /**
     * Every message received so far, kept sorted by ascending id; the grouped list mList is
     * rebuilt from it after each response.
     */
    private ArrayList<GroupMessage> messageList = new ArrayList<>();
    private boolean isShowingCancelDialog;
    private static final int MSG_SHOW_DIALOG_CANCEL = 2;
    private static final int MSG_SHOW_DIALOG_EXIT = 1;
    private static final int MSG_START_DOWNLOAD = 3;
    private static final int MSG_DOWNLOAD_SUCCESS = 4;
    /**
     * Set to 1 in onSuccess when messages arrived and returned to 0 in onCompleted.
     */
    private int scrollFlag = 0;

    /**
     * Created with no Looper while the activity is built, so it runs on the main thread; pool
     * threads send it messages so that its UI changes happen on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DIALOG_EXIT:

                    // Only turns item selection back on.
                    mAdapter.setCanSelect(true);
                    break;
                case MSG_SHOW_DIALOG_CANCEL:
                    showCancelDialog();
                    break;
                case MSG_START_DOWNLOAD:
                    // Set before the tasks start, so the back button and t_func see a batch in
                    // progress and ask before leaving; every selected url gets its own pooled task
                    // at once.
                    download = true;
                    for (String url : downloadList) {
                        downloadVideo(url);
                    }
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    // Resets the screen to non-batch mode. Clearing downloadList leaves size 0,
                    // which the cancel and exit dialogs read as a finished batch.
                    mAdapter.setCanSelect(true);
                    LogUtils.d("zkf MSG_DOWNLOAD_SUCCESS");
                    downloadList.clear();
                    tv_download.setClickable(true);
                    showDownloadSuccess();
                    // Keeps the success dialog visible for 1500 ms before closing it.
                    new Handler().postDelayed(new Runnable() {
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
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commbook_by_date;
    }


    @Override
    protected void onBindFinish() {

        // t_func is the batch toggle whose label switches between batch download and cancel.
        t_func.setVisibility(View.VISIBLE);
        t_func.setText(getString(R.string.batch_download));
        // Defaults to 0 when the extra is missing.
        currentChildId = getIntent().getLongExtra("currentChildId", 0);
        // Must come before the first fetch because the request callbacks call mAdapter.
        initWidgetProperty();

        mLoadDataType = LOAD_DATA_TYPE_INIT;
        getDataFromServer();
    }


    /**
     * Sends the request that mLoadDataType selects, and does nothing while another request runs or
     * when there is no network.
     */
    private void getDataFromServer() {
        if (!isQuerying && CommonUtils.isNetworkConnected()) {
            if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
                getDataFromServer(currentChildId);
            } else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
                getDataFromServerHistory(currentChildId, mBeforeId);
            } else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
                getDataFromServerNew(currentChildId, mAfterId);
            }
        }
    }

    /**
     * First load: replaces messageList with the response, so an empty response leaves the screen
     * empty and showing noDataText.
     */
    private synchronized void getDataFromServer(long currentChildId) {

        ArrayMap<String, String> params = new ArrayMap<>();
        // Every request carries group_info_id, version 2 and pictures_videos 1; history adds
        // chat_id, and the newer-messages request adds chat_id plus only_new.
        params.put("group_info_id", "" + currentChildId);
        params.put("version", "2");
        params.put("pictures_videos", "1");

        // onCompleted reads messageList and mList, which onSuccess fills, so after a successful
        // response it depends on onSuccess having run first.
        HttpManager.get("/api/group_messages/", params, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                showLoadDialog();
                isQuerying = true;
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (!messageList.isEmpty()) {
                    // After sorting, the first id is the lowest and the last is the highest.
                    // mBeforeId becomes the chat_id for the next history page and mAfterId the
                    // chat_id for the next only_new request, which the bottom scroll then asks
                    // for. An empty list keeps the earlier values, which are -1 before any data
                    // arrives.
                    mBeforeId = messageList.get(0).getId();
                    mAfterId = messageList.get(messageList.size() - 1).getId();
                    hasNext = true;
                }
                // Clearing the flag here lets the next pull or scroll send a request.
                isQuerying = false;
                // Closes the pull header only when a pull started this request.
                if (mPullToRefreshFrame.isRefreshing()) {
                    mPullToRefreshFrame.refreshComplete();
                }
                mAdapter.notifyDataSetChanged();
                // noDataText appears when no day group exists, including when every message failed
                // to parse.
                if (mList != null && mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Scrolls toward the last row after the first load, because the highest ids, the
                // newest messages, sort to the end.
                if (mLoadDataType == LOAD_DATA_TYPE_INIT && !mList.isEmpty()) {
                    mRecyclerView.smoothScrollToPosition(mList.size());
                }
                scrollFlag = 0;

            }

            @Override
            public List<GroupMessage> analyseResult(String result) {
                // The body must be a JSON array of messages; getAsJsonArray throws on any other
                // shape.
                JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                GroupMessage[] lst = JsonUtils.fromJson(jsonArray, GroupMessage[].class);
                return Arrays.asList(lst);
            }

            @Override
            public void onSuccess(List<GroupMessage> messages) {
                scrollFlag = 1;
                // Clear then add: unlike history and newer loads, the first load replaces instead
                // of merging.
                messageList.clear();
                if (messages != null && messages.size() > 0) {
                    messageList.addAll(messages);
                }
                // Sorting first makes day groups appear in the order of their lowest id, since a
                // group is created when its first message is met.
                sortMessageList();
                mList.clear();
                // Groups messages by day: the first 10 characters of created_time are parsed by
                // DateUtil.getGMTDate and formatted as "yyyy" and "MMM dd". Two messages with the
                // same year and day join one DateMoment, and a message from another day starts a
                // new one; finding the group is a linear search through mList.
                for (int i = 0; i < messageList.size(); i++) {
                    GroupMessage item = messageList.get(i);
                    MomentPhotos momentPhoto = new MomentPhotos();
                    // The message content is used as both the full media url and the thumbnail.
                    momentPhoto.setPhoto(item.getContent());

                    // substring(0, 10) throws when created_time is null or shorter than 10
                    // characters; that message is then not added to any group and the loop goes
                    // on.
                    try {
                        momentPhoto.setTakendate(item.getCreated_time().substring(0, 10));
                        momentPhoto.setThumb(item.getContent());
                        boolean isExist = false;
                        String year = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "yyyy");
                        String day = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "MMM dd");
                        for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                            if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                                dateMoment.list.add(momentPhoto);
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            CommbookByDateAdapter.DateMoment dateMoment = new CommbookByDateAdapter.DateMoment();
                            dateMoment.year = year;
                            dateMoment.day = day;
                            ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                            momentPhotosArrayList.add(momentPhoto);
                            dateMoment.list = momentPhotosArrayList;
                            mList.add(dateMoment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

    }

    /**
     * Fetches messages older than chatID, which is mBeforeId, the lowest id known, and merges them
     * into messageList.
     */
    private void getDataFromServerHistory(long currentChildId, long chatID) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("group_info_id", "" + currentChildId);
        params.put("chat_id", "" + chatID);
        params.put("version", "2");
        params.put("pictures_videos", "1");

        HttpManager.get("/api/group_messages/", params, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                showLoadDialog();
                isQuerying = true;
            }

            @Override
            public List<GroupMessage> analyseResult(String result) {
                JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                GroupMessage[] lst = JsonUtils.fromJson(jsonArray, GroupMessage[].class);
                return Arrays.asList(lst);
            }

            @Override
            public void onSuccess(List<GroupMessage> messages) {
                // Expects a non-null list; an empty one means nothing older exists, and the
                // current list is still re-sorted and regrouped.
                if (messages.isEmpty()) {
                    showToast(R.string.toast_no_more_history);
                } else {
                    // Skips messages that messageList already contains.
                    addMessageToList(messages);
                }
                sortMessageList();
                // mList is rebuilt from the whole merged list, not just appended, so new older
                // items land in their correct day groups.
                mList.clear();
                for (int i = 0; i < messageList.size(); i++) {
                    GroupMessage item = messageList.get(i);
                    MomentPhotos momentPhoto = new MomentPhotos();
                    momentPhoto.setPhoto(item.getContent());

                    try {
                        momentPhoto.setTakendate(item.getCreated_time().substring(0, 10));
                        momentPhoto.setThumb(item.getContent());
                        boolean isExist = false;
                        String year = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "yyyy");
                        String day = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "MMM dd");
                        for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                            if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                                dateMoment.list.add(momentPhoto);
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            CommbookByDateAdapter.DateMoment dateMoment = new CommbookByDateAdapter.DateMoment();
                            dateMoment.year = year;
                            dateMoment.day = day;
                            ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                            momentPhotosArrayList.add(momentPhoto);
                            dateMoment.list = momentPhotosArrayList;
                            mList.add(dateMoment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Runs the base OnResponse completion first, then the same cleanup as the first
                // load, without changing hasNext or scrolling.
                super.onCompleted();
                cancelLoadDialog();
                // Keeps the id bounds at the lowest and highest ids after the merge.
                if (!messageList.isEmpty()) {
                    mBeforeId = messageList.get(0).getId();
                    mAfterId = messageList.get(messageList.size() - 1).getId();
                }
                isQuerying = false;
                if (mPullToRefreshFrame.isRefreshing()) {
                    mPullToRefreshFrame.refreshComplete();
                }
                mAdapter.notifyDataSetChanged();
                if (mList != null && mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                scrollFlag = 0;
            }
        });
    }

    /**
     * Asks for messages newer than chatID, which is mAfterId, the highest id known, with only_new
     * set.
     */
    private void getDataFromServerNew(long currentChildId, long chatID) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("group_info_id", "" + currentChildId);
        params.put("chat_id", "" + chatID);
        params.put("version", "2");
        params.put("only_new", "True");
        params.put("pictures_videos", "1");

        HttpManager.get("/api/group_messages/", params, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                showLoadDialog();
                isQuerying = true;
            }

            @Override
            public List<GroupMessage> analyseResult(String result) {
                JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                GroupMessage[] lst = JsonUtils.fromJson(jsonArray, GroupMessage[].class);
                return Arrays.asList(lst);
            }

            @Override
            public void onSuccess(List<GroupMessage> messages) {
                // Merged the same way as history; an empty result changes nothing but still
                // triggers a regroup.
                addMessageToList(messages);
                if (!messages.isEmpty()) {
                    scrollFlag = 1;
                }
                sortMessageList();
                mList.clear();
                for (int i = 0; i < messageList.size(); i++) {
                    GroupMessage item = messageList.get(i);
                    MomentPhotos momentPhoto = new MomentPhotos();
                    momentPhoto.setPhoto(item.getContent());

                    try {
                        momentPhoto.setTakendate(item.getCreated_time().substring(0, 10));
                        momentPhoto.setThumb(item.getContent());
                        boolean isExist = false;
                        String year = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "yyyy");
                        String day = DateUtil.formatDate(DateUtil.getGMTDate(item.getCreated_time().substring(0, 10)), "MMM dd");
                        for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                            if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                                dateMoment.list.add(momentPhoto);
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            CommbookByDateAdapter.DateMoment dateMoment = new CommbookByDateAdapter.DateMoment();
                            dateMoment.year = year;
                            dateMoment.day = day;
                            ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                            momentPhotosArrayList.add(momentPhoto);
                            dateMoment.list = momentPhotosArrayList;
                            mList.add(dateMoment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                if (!messageList.isEmpty()) {
                    mBeforeId = messageList.get(0).getId();
                    mAfterId = messageList.get(messageList.size() - 1).getId();
                }
                isQuerying = false;
                if (mPullToRefreshFrame.isRefreshing()) {
                    mPullToRefreshFrame.refreshComplete();
                }
                mAdapter.notifyDataSetChanged();
                if (mList != null && mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                scrollFlag = 0;
            }
        });
    }

    /**
     * Ascending by id; Long.compare avoids the overflow that subtracting two long ids and casting
     * to int could cause.
     */
    private void sortMessageList() {
        Collections.sort(messageList, new Comparator<GroupMessage>() {
            @Override
            public int compare(GroupMessage lhs, GroupMessage rhs) {
                return Long.compare(lhs.getId(), rhs.getId());
            }
        });
    }

    /**
     * Membership is decided by GroupMessage.equals, and each check is a linear scan, so merging m
     * messages into n costs about n×m comparisons.
     */
    private void addMessageToList(List<GroupMessage> messages) {
        for (GroupMessage message : messages) {
            if (!messageList.contains(message)) {
                messageList.add(message);
            }
        }
    }

    private void initWidgetProperty() {
        tService.setText("");
        final MaterialHeader header = new MaterialHeader(act);
        // The header gets 20 px of padding above and below; a refresh shows for at least 1000 ms
        // and the header closes in 300 ms.
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(mPullToRefreshFrame);

        mPullToRefreshFrame.setLoadingMinTime(1000);
        mPullToRefreshFrame.setDurationToCloseHeader(300);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull made during a running request does nothing here, and the running
                // request's onCompleted closes the header because it sees isRefreshing.
                if (!isQuerying) {
                    if (CommonUtils.isNetworkConnected()) {
                        //检查下载是否已经暂停和是不是在批量下载状态
                        mCurrentPage = 1;
                        mPhotoRspArray.clear();

                        //如果还有待下载的项目，显示一个取消dialog
                        if (downloadList.size() > 0 && download) {
                            mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_CANCEL);
                        } else {
                            //待下载为空，直接重置下载的状态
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
                        // Pulling down at the top loads older messages, not a fresh first page.
                        mLoadDataType = LOAD_DATA_TYPE_HISTORY;
                        getDataFromServer();

                    } else {
                        PromptManager.showToast(R.string.open_network);
                        // Without a network the header closes at once instead of waiting for a
                        // request.
                        frame.refreshComplete();
                    }
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);

        // The adapter is given mList itself, so changes to mList followed by notifyDataSetChanged
        // are all it takes to redraw.
        mAdapter = new CommbookByDateAdapter(act, mList);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads newer messages when scrolling stops after reaching the bottom, but only
                // once hasNext is true; the flag is cleared either way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    if (!isQuerying && hasNext) {
                        mLoadDataType = LOAD_DATA_TYPE_NEW;
                        getDataFromServer();
                    }
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 5 rows, a last visible position of 4 and a positive dy means the
                // user scrolled down to the final row.
                if (((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1 && dy > 0) {
                    isScrollDown = true;
                }
            }
        });

        mAdapter.setMyDownloadPicItemClickListener(new MyDownloadPicItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String tag, int parentPosition) {
                // position indexes the item within its day group and parentPosition indexes the
                // day group in mList.
                LogUtils.d("zkf " + tag + "position:" + position + " parentPosition：" + parentPosition);
                LogUtils.d("zkf data url :" + mList.get(parentPosition).list.get(position).getPhoto());
                // The adapter passes "add" for a selected item; any other tag removes it, and
                // remove(Object) drops only the first matching url.
                if (tag.equals("add")) {
                    downloadList.add(mList.get(parentPosition).list.get(position).getPhoto());
                } else {
                    downloadList.remove(mList.get(parentPosition).list.get(position).getPhoto());
                }
                LogUtils.d("zkf download size:" + downloadList.size());
                // Keeps only the first copy of a url chosen twice, so the count shown and the
                // batch size stay right.
                removeDuplicateWithOrder(downloadList);
                // With a selection the button turns green and shows the count; with none it goes
                // back to grey with the plain label.
                if (downloadList.size() > 0) {
                    tv_download.setTextColor(getResources().getColor(com.chinaums.pppay.R.color.white));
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
            case R.id.tv_download:
                // With nothing selected the tap is ignored.
                if (downloadList.size() == 0) {
                    return;
                }
                // Stays unclickable until MSG_DOWNLOAD_SUCCESS or the cancel dialog turns it back
                // on, so a second tap cannot start a second batch.
                tv_download.setClickable(false);
                downloadCount = 0;
                // Example: three selected urls show progress as "0/3".
                tv_download.setText(String.format(getString(R.string.download_start), downloadCount + "/" + downloadList.size()));
                LogUtils.d("zkf click v");
                mHandler.sendEmptyMessage(MSG_START_DOWNLOAD);
                break;
            case R.id.b_back:
                LogUtils.d("zkf batchDownload:" + batchDownload + " downloadList.size():" + downloadList.size());
                // Asks before leaving only while a batch is running with urls pending; otherwise
                // the screen closes at once.
                if (batchDownload && downloadList.size() > 0 && download) {
                    showExitlDialog();
                } else {
                    finish();
                }
                break;
            case R.id.t_func:
                // First tap turns on selection mode and shows the download button.
                if (!batchDownload) {
                    t_func.setText(getString(com.chinaums.pppay.R.string.cancel));
                    batchDownload = true;
                    tv_download.setVisibility(View.VISIBLE);
                    mAdapter.setBatchDownload(batchDownload);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Leaving selection mode while a batch runs asks through the cancel dialog;
                    // otherwise the selection and button are reset right away.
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
     * Groups paged moment photos by upload_date: page 1 rebuilds mList from everything in
     * mPhotoRspArray, and later pages add only that page's results to existing or new day groups.
     * hasNext is true when rsp.next is non-empty.
     */
    private void handleMomentsRsp(NetworkBean.GetMomentSortedByDateRsp rsp) {

        if (mCurrentPage == 1) {
            mList.clear();
            hasNext = !TextUtils.isEmpty(rsp.next);
            // mPhotoRspArray is cleared on pull refresh before page 1, so this loop sees just this
            // page's results.
            mPhotoRspArray.addAll(Arrays.asList(rsp.results));
            int count = mPhotoRspArray.size();
            for (int i = 0; i < count; i++) {
                NetworkBean.MomentPhoto item = mPhotoRspArray.get(i);
                MomentPhotos momentPhoto = new MomentPhotos();
                momentPhoto.setCaption(item.caption);
                momentPhoto.setComments(item.comments);
                momentPhoto.setLocation(item.location);
                momentPhoto.setPhoto(item.photo_url);
                momentPhoto.setTakendate(item.takendate);
                momentPhoto.setThumb(item.thumb);
                boolean isExist = false;
                String year = DateUtil.formatDate(DateUtil.getGMTDate(item.upload_date), "yyyy");
                String day = DateUtil.formatDate(DateUtil.getGMTDate(item.upload_date), "MMM dd");
                for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                    if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                        dateMoment.list.add(momentPhoto);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    CommbookByDateAdapter.DateMoment dateMoment = new CommbookByDateAdapter.DateMoment();
                    dateMoment.year = year;
                    dateMoment.day = day;
                    ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                    momentPhotosArrayList.add(momentPhoto);
                    dateMoment.list = momentPhotosArrayList;
                    mList.add(dateMoment);
                }
            }
        } else {
            hasNext = !TextUtils.isEmpty(rsp.next);
            // The raw array keeps growing across pages, but only this page's results are grouped
            // below.
            mPhotoRspArray.addAll(Arrays.asList(rsp.results));
            List<NetworkBean.MomentPhoto> listMoment = new ArrayList<>();
            listMoment.addAll(Arrays.asList(rsp.results));

            int count = listMoment.size();
            for (int i = 0; i < count; i++) {
                NetworkBean.MomentPhoto item = listMoment.get(i);
                MomentPhotos momentPhoto = new MomentPhotos();
                momentPhoto.setCaption(item.caption);
                momentPhoto.setComments(item.comments);
                momentPhoto.setLocation(item.location);
                momentPhoto.setPhoto(item.photo_url);
                momentPhoto.setTakendate(item.takendate);
                momentPhoto.setThumb(item.thumb);
                boolean isExist = false;
                String year = DateUtil.formatDate(DateUtil.getGMTDate(item.upload_date), "yyyy");
                String day = DateUtil.formatDate(DateUtil.getGMTDate(item.upload_date), "MMM dd");
                for (CommbookByDateAdapter.DateMoment dateMoment : mList) {
                    if (day.equals(dateMoment.day) && year.equals(dateMoment.year)) {
                        dateMoment.list.add(momentPhoto);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    CommbookByDateAdapter.DateMoment dateMoment = new CommbookByDateAdapter.DateMoment();
                    dateMoment.year = year;
                    dateMoment.day = day;
                    ArrayList<MomentPhotos> momentPhotosArrayList = new ArrayList<>();
                    momentPhotosArrayList.add(momentPhoto);
                    dateMoment.list = momentPhotosArrayList;
                    mList.add(dateMoment);
                }
            }
        }
        // Advances the page after each response, so the next call takes the append branch.
        mCurrentPage++;

    }

    private void downloadVideo(String url) {
        // Selection is locked while a batch runs; MSG_DOWNLOAD_SUCCESS and the cancel dialog
        // unlock it.
        mAdapter.setCanSelect(false);
        // The extension is everything from the last dot of the url's last segment; a url ending in
        // clip.mp4 gives ".mp4". A last segment with no dot gives no extension.
        String extension = url.substring(url.lastIndexOf("/") + 1);
        extension = extension.contains(".") ? extension.substring(extension.lastIndexOf(".")) : "";
        final String dir = ConstantValues.DOWNLOAD_PATH;
        // Current time plus a random UUID gives each parallel download a distinct name, so files
        // from the same url or with the same name do not overwrite each other.
        final String fileName = System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + extension;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader.downLoad(url, dir, fileName,
                            new FileDownloader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(File file) {
                                    // Counts the completed files of the current batch; a download
                                    // that throws is counted in the catch below.
                                    final boolean last = countDownload();
                                    // The completion callback may run off the main thread, so UI
                                    // text changes are posted to a view.
                                    tv_download.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Once the batch is canceled, download is false and
                                            // this text is no longer changed.
                                            if (download) {
                                                tv_download.setText(String.format(getString(R.string.download_start), downloadCount + "/" + downloadList.size()));
                                            }

                                        }
                                    });
                                    // Refreshes the progress text of whichever confirmation dialog
                                    // is open.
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
                                    // On the last file, open dialogs are closed and the success
                                    // message resets the screen.
                                    if (last) {
                                        if (alertExitDialog != null && alertExitDialog.isShowing()) {
                                            alertExitDialog.dismiss();
                                        }
                                        if (cancelDialog != null && cancelDialog.isShowing()) {
                                            cancelDialog.dismiss();
                                        }
                                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                                    }
                                    // Checks dir + fileName, so it finds the file only when
                                    // DOWNLOAD_PATH ends with a path separator.
                                    File downloadedFile = new File(dir + fileName);
                                    if (downloadedFile.exists()) {
                                        // Videos are inserted with getVideoContentValues; every
                                        // other file is registered as an image/jpeg.
                                        if (FileUtil.isVideo(downloadedFile.getAbsolutePath())) {
                                            ContentResolver contentResolver = getContentResolver();
                                            ContentValues videoContentValues = getVideoContentValues(act, downloadedFile, System.currentTimeMillis());
                                            contentResolver.insert(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    videoContentValues);
                                        } else {
                                            ContentValues values = new ContentValues();
                                            values.put(MediaStore.Images.Media.DATA, downloadedFile.getAbsolutePath());
                                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                            act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                        }
                                        // Also asks the media scanner to index the file.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadedFile.getAbsolutePath())));
                                    }


                                }
                            });
                } catch (Exception e) {
                    // A failed file still counts, so the batch ends.
                    final boolean last = countDownload();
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

    /** Counts one finished file of the batch (from any pool thread); true for the last one. */
    private synchronized boolean countDownload() {
        // synchronized so two tasks finishing together cannot read the same count; with 3 urls the
        // third call returns true.
        downloadCount++;
        return downloadCount == downloadList.size();
    }

    /**
     * Built once with the finished layout shown and the progress bar hidden; back presses and
     * outside touches cannot close it.
     */
    private void showDownloadSuccess() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.layout_download_progress, null);
            BGAProgressBar pb = v.findViewById(R.id.pb);
            LinearLayout ll = v.findViewById(R.id.linear_finish);
            ll.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            downloadDialog.setContentView(v);
            downloadDialog.setCancelable(false);// 菊花dialog不可取消
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Uses MediaStore column names as literal strings; the mime type is fixed to video/3gp and
     * time, in milliseconds, fills all three date columns.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/3gp");
        values.put("datetaken", Long.valueOf(time));
        values.put("date_modified", Long.valueOf(time));
        values.put("date_added", Long.valueOf(time));
        values.put("_data", file.getAbsolutePath());
        values.put("_size", Long.valueOf(file.length()));
        return values;
    }

    /**
     * Continue keeps the batch running and selection locked; Cancel clears pending urls, shuts the
     * pool down and resets the screen to non-batch mode.
     */
    private void showCancelDialog() {
        LogUtils.d("zkf showCancelDialog");
        //cancel dialog
        View dialogView = View.inflate(getApplicationContext(), R.layout.layout_download_disminss, null);
        tvExit = dialogView.findViewById(R.id.tv_dialog);
        // Shows progress such as "2/5" from downloadCount and downloadList's size.
        tvExit.setText(String.format(getString(R.string.dialog_cancel_hint), downloadCount + "/" + downloadList.size()));
        cancelDialog = new AlertDialog.Builder(act)
                .setCancelable(false).setView(dialogView)
                .setNegativeButton(getResources().getString(R.string.string_continue),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mAdapter.setCanSelect(false);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.string_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //停止下载，
                                mAdapter.setCanSelect(true);
                                // An empty downloadList means MSG_DOWNLOAD_SUCCESS already ran, so
                                // only the dialog needs closing.
                                if (downloadList.size() == 0) {
                                    //已经下载完了
                                    dialog.dismiss();
                                } else {
                                    //未下载完毕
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
                        }).create();
        cancelDialog.show();
    }

    /**
     * Continue only closes the dialog; Back clears pending urls, shuts the pool down when the
     * batch is still running, and closes the screen.
     */
    private void showExitlDialog() {
        //exit dialog
        View dialogView = View.inflate(getApplicationContext(), R.layout.layout_download_disminss, null);
        tvExit = dialogView.findViewById(R.id.tv_dialog);
        tvExit.setText(String.format(getString(R.string.dialog_exit_hint), downloadCount + "/" + downloadList.size()));
        alertExitDialog = new AlertDialog.Builder(act)
                .setCancelable(false).setView(dialogView)
                .setNegativeButton(getResources().getString(R.string.string_continue),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.string_back),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //停止下载，
                                if (downloadList.size() == 0) {
                                    //已经下载完了
                                    finish();
                                } else {
                                    //未下载完毕
                                    downloadList.clear();
                                    ThreadPool.shutdown();
                                    finish();
                                }
                            }
                        }).create();
        alertExitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Keeps the first copy of each element in its original order, for example [a, b, a, c] becomes
     * [a, b, c]; the list is changed in place so callers holding it see the result.
     */
    private void removeDuplicateWithOrder(List list) {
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
