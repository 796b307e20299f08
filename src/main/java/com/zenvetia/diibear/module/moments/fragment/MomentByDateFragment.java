/*
 * Loads the current child's photos from the server and groups them into day sections. Those
 * sections go to CommbookByDateAdapter, which shares mList with this fragment. A tab tap sets
 * whoCreated and reloads, and pull-to-refresh or a change of child also reload. In batch mode the
 * adapter reports each pick or unpick through the download listener, which keeps selectedList in
 * step, and the download and delete buttons act on that list. Every reload clears the selection,
 * and leaving batch mode clears the selection and each day's select-all flag.
 */
package com.zenvetia.diibear.module.moments.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.module.base.BaseFragment;
import com.zenvetia.diibear.module.moments.adapter.CommbookByDateAdapter;
import com.zenvetia.diibear.module.photo.MediaToUploadActivity;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyDownloadPicItemClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The child's photos grouped by day, filtered by who uploaded them (all / teachers / parents).
 * t_func switches batch mode, where days and photos are picked; tv_download saves the picked photos
 * and tv_delete deletes them.
 */
public class MomentByDateFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    PtrFrameLayout mPullToRefreshFrame;
    TextView noDataText;
    CustomerTextView t_func;
    LinearLayout ll_btn;
    TextView tv_download;
    TextView tv_delete;
    View divider;
    RelativeLayout rl_rooter;
    TextView tvAll;
    TextView tvTeacher;
    TextView tvParent;
    ImageView imgUploadPhoto;

    /**
     * Only page 1 is ever requested, with this many photos per page; no later pages are fetched
     * here.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * The same instance is given to the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private final ArrayList<CommbookByDateAdapter.DateMoment> mList = new ArrayList<>();
    /**
     * Photos picked in batch mode. The adapter's listener fills it, and setBatchMode(false) and
     * every completed load empty it.
     */
    private final ArrayList<MomentPhotos> selectedList = new ArrayList<>();
    private CommbookByDateAdapter mAdapter;
    /**
     * True while batch mode is on; the t_func button toggles it.
     */
    private boolean batchDownload;
    /** 0 all, 1 teachers, 2 parents. */
    private int whoCreated = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moment_by_date;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // The adapter is built before the refresh handler and the first load, because both end in
        // mAdapter.notifyDataSetChanged.
        mAdapter = new CommbookByDateAdapter(act, mList);
        mAdapter.setMyDownloadPicItemClickListener(new MyDownloadPicItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String tag, int parentPosition) {
                // parentPosition picks the day group and position picks the photo inside it. Tag
                // "add" adds the photo only if it is not already there, and any other tag removes
                // it, so repeated picks never double an entry.
                MomentPhotos photo = mList.get(parentPosition).list.get(position);
                if ("add".equals(tag)) {
                    if (!selectedList.contains(photo)) {
                        selectedList.add(photo);
                    }
                } else {
                    selectedList.remove(photo);
                }
                showSelectedCount();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mRecyclerView.setAdapter(mAdapter);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPhotos();
            }
        });
        // Highlights the "all" tab to match whoCreated's default of 0 before the first load.
        selectTab(tvAll);
        loadPhotos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onChildChangedEvent(CurrentChildChangeEvent event) {
        // Runs on the main thread. It reloads for the new child and keeps the current filter and
        // batch mode, though the reload empties the selection.
        loadPhotos();
    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.t_func:
                // The same button enters and leaves batch mode.
                setBatchMode(!batchDownload);
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.tv_download:
                downloadSelected();
                break;
            // Each tab sets the value sent as who_created, highlights itself and reloads. Batch
            // mode stays as it is, but the reload clears the picks.
            case R.id.tv_all:
                whoCreated = 0;
                selectTab(tvAll);
                loadPhotos();
                break;
            case R.id.tv_teacher:
                whoCreated = 1;
                selectTab(tvTeacher);
                loadPhotos();
                break;
            case R.id.tv_parent:
                whoCreated = 2;
                selectTab(tvParent);
                loadPhotos();
                break;
        }
    }

    void onViewClicked(View v) {
        // The upload button opens MediaToUploadActivity; the clicked view is not used.
        startActivity(new Intent(act, MediaToUploadActivity.class));
    }

    /**
     * Exactly one tab ends up selected, the one passed in.
     */
    private void selectTab(TextView tab) {
        tvAll.setSelected(tab == tvAll);
        tvTeacher.setSelected(tab == tvTeacher);
        tvParent.setSelected(tab == tvParent);
    }

    /**
     * Switches the button label and shows or hides the action bar and its divider together.
     */
    private void setBatchMode(boolean on) {
        batchDownload = on;
        t_func.setText(on ? R.string.text_cancel_select : R.string.batch_download);
        ll_btn.setVisibility(on ? View.VISIBLE : View.GONE);
        divider.setVisibility(on ? View.VISIBLE : View.GONE);
        // Leaving batch mode drops every pick and each day's select-all flag, so turning it on
        // again starts with nothing selected.
        if (!on) {
            selectedList.clear();
            for (CommbookByDateAdapter.DateMoment dm : mList) {
                dm.setSelectAll(false);
            }
        }
        showSelectedCount();
        // The adapter learns the mode before the redraw, so each cell shows or hides its check
        // mark in the same pass.
        mAdapter.setBatchDownload(on);
        mAdapter.notifyDataSetChanged();
    }

    private void showSelectedCount() {
        // Fills the count into the delete button's text; three picks fill it with 3.
        tv_delete.setText(String.format(getString(R.string.text_delete_count), selectedList.size()));
    }

    private void loadPhotos() {
        // When offline, the pull-to-refresh header is still released, so it does not stay in its
        // refreshing state.
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            mPullToRefreshFrame.refreshComplete();
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "1");
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("who_created", String.valueOf(whoCreated));
        showLoadDialog();
        // The endpoint is built from the current child's id, so GlobalParams.currentChild must be
        // set before any load.
        HttpManager.get(String.format(ApiContainer.SVC_GET_MOMENTS_SORTED_BY_DATE_NEW, GlobalParams.currentChild.getId()), params, this, new HttpManager.OnResponse<NetworkBean.GetMomentSortedByDateRsp>() {
            @Override
            public NetworkBean.GetMomentSortedByDateRsp analyseResult(String body) {
                return JsonUtils.fromJson(body, NetworkBean.GetMomentSortedByDateRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetMomentSortedByDateRsp result) {
                // Only status 1 rebuilds the groups. Any other reply leaves the previous days in
                // mList.
                if (result != null && result.status == 1) {
                    groupByDay(result.results);
                }
            }

            @Override
            public void onCompleted() {
                // Runs after both success and failure. The dialog and refresh header close, and
                // the selection is emptied because the groups may now hold new photo objects.
                cancelLoadDialog();
                mPullToRefreshFrame.refreshComplete();
                selectedList.clear();
                showSelectedCount();
                mAdapter.notifyDataSetChanged();
                // The empty text shows when no day group is left.
                noDataText.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Groups the photos by upload day, in the order the server sent them (newest first). */
    private void groupByDay(NetworkBean.MomentPhoto[] photos) {
        mList.clear();
        // Each server photo is copied into a new MomentPhotos, so earlier picks never refer to
        // these objects.
        for (NetworkBean.MomentPhoto photo : photos) {
            MomentPhotos moment = new MomentPhotos();
            moment.setId(photo.id);
            moment.setCaption(photo.caption);
            moment.setComments(photo.comments);
            moment.setPhoto(photo.photo_url);
            moment.setTakendate(photo.takendate);
            moment.setThumb(photo.thumb);
            // Year and day are compared separately, so the same month and day in two different
            // years form separate groups.
            String year = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "yyyy");
            String day = DateUtil.formatDate(DateUtil.getGMTDate(photo.upload_date), "MM-dd");
            // Only the last group is compared, so a photo joins a day only when it arrives right
            // after that day's photos. Three photos of one day followed by one of another give
            // groups of 3 and 1, and a day that reappears later starts a new group.
            CommbookByDateAdapter.DateMoment last = mList.isEmpty() ? null : mList.get(mList.size() - 1);
            if (last != null && TextUtils.equals(last.year, year) && TextUtils.equals(last.day, day)) {
                last.list.add(moment);
            } else {
                CommbookByDateAdapter.DateMoment dm = new CommbookByDateAdapter.DateMoment();
                dm.year = year;
                dm.day = day;
                dm.list = new ArrayList<>();
                dm.list.add(moment);
                mList.add(dm);
            }
        }
    }

    /** Saves the picked photos into the app's pictures folder (one file per photo id), then leaves batch mode. */
    private void downloadSelected() {
        if (selectedList.isEmpty()) {
            PromptManager.showToast(R.string.text_select_first);
            return;
        }
        // Copies the selection so the background thread works on a fixed list even if the picks
        // change meanwhile.
        final List<MomentPhotos> photos = new ArrayList<>(selectedList);
        final File dir = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The handler brings the result back to the main thread, where dialogs, toasts and views
        // must be touched.
        final Handler main = new Handler(Looper.getMainLooper());
        showLoadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int saved = 0;
                // Downloads run one after another on this single thread, through one client.
                OkHttpClient client = new OkHttpClient();
                for (MomentPhotos photo : photos) {
                    // Paths that do not start with "http" are treated as relative to
                    // ApiContainer.API_HOST.
                    String url = photo.getPhoto().startsWith("http") ? photo.getPhoto() : ApiContainer.API_HOST + photo.getPhoto();
                    // The file is named by the photo id plus the URL's extension, so ".../123.jpg"
                    // with id 42 becomes "42.jpg". When the last dot lies before the last slash,
                    // the text after the slash is used instead, so ".../abc" becomes "42abc".
                    String name = photo.getId() + url.substring(Math.max(url.lastIndexOf('.'), url.lastIndexOf('/') + 1));
                    // try-with-resources closes both the response and the file after each photo,
                    // whether or not the write succeeded.
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                         FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                        // Only successful responses are written and counted, so the toast reports
                        // the files actually saved.
                        if (response.isSuccessful()) {
                            out.write(response.body().bytes());
                            saved++;
                        }
                    } catch (IOException e) {
                        LogUtils.d("download failed: " + url + " " + e);
                    }
                }
                final int count = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        PromptManager.showToast(String.format(act.getString(R.string.text_download_done), count));
                        // The fragment's view may be gone by the time the downloads end; batch
                        // mode is reset only while the view still exists.
                        if (getView() != null) {
                            setBatchMode(false);
                        }
                    }
                });
            }
        }).start();
    }

    /** Deletes the picked photos; the server refuses photos the user did not upload. */
    private void deleteSelected() {
        // With nothing picked, a prompt shows and no request is sent.
        if (selectedList.isEmpty()) {
            PromptManager.showToast(R.string.text_select_first);
            return;
        }
        JsonObject params = new JsonObject();
        JsonArray ids = new JsonArray();
        // The body is {"photo_ids": [...]}, with one id per picked photo in pick order.
        for (MomentPhotos photo : selectedList) {
            ids.add(photo.getId());
        }
        params.add("photo_ids", ids);
        showLoadDialog();
        HttpManager.post(String.format(ApiContainer.STUDENT_PHOTO_DELETE, GlobalParams.currentChild.getId()), params, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String body) {
                return new JsonParser().parse(body).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject result) {
                // On status 1 batch mode ends and the list reloads, which removes the deleted
                // photos. Otherwise the server's "msg" is shown when present, and a reply with
                // neither field stays silent.
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    setBatchMode(false);
                    loadPhotos();
                } else if (result.has("msg")) {
                    PromptManager.showToast(result.get("msg").getAsString());
                }
            }

            @Override
            public void onCompleted() {
                // Closes the dialog on every outcome.
                cancelLoadDialog();
            }
        });
    }
}
