/*
 * Shows a selected child's school happenings and announcements in a pull-to-refresh list that
 * loads more pages on scroll. onBindFinish sets up the title bar and list, then getData sends a
 * paged request through getDataFromServer to getHappeningDataNew, whose success turns the results
 * into Common rows (handHappeningRsp1) and redraws them (handRsp1). mList, mType, page, isQuerying
 * and isRefreshing are state shared by every path: a pull-to-refresh, a child change or an
 * AnnounceReadEvent clears the list and reloads page 1, while reaching the bottom raises page and
 * appends. getHappeningData and getAnnouncementData form a second path that counts requests so
 * handRsp sorts the merged rows by timestamp only after all have succeeded. Tapping a row opens a
 * detail screen chosen by the row's type string and h5 url.
 */
package com.zenvetia.diibear.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.model.Happening;
import com.zenvetia.diibear.model.HappeningAndAnnouncement;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.MainWebActivity;
import com.zenvetia.diibear.module.home.adapter.CommonAdapter;
import com.zenvetia.diibear.module.message.event.AnnounceReadEvent;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.MobclickAgentHelper;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.DividerItemDecoration;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.TitleBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校动态显示界面, 包含事件和通知
 */
public class HappeningActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.rv_happening)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private CommonAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; every handler clears it or adds to it in place and then
     * notifies the adapter, so the adapter keeps seeing the same list object.
     */
    private ArrayList<Common> mList = new ArrayList<>();
    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPullToRefreshFrame;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Orders rows newest first by timestamp, so timestamps 200, 0 and 150 sort as 200, 150, 0; a
     * zero timestamp counts as the oldest. Only handRsp uses it.
     */
    private Comparator<Common> comparator = new Comparator<Common>() {
        @Override
        public int compare(Common o1, Common o2) {
            long ot1 = 0, ot2 = 0;
            if (o1.getTimestamp() != 0)
                ot1 = o1.getTimestamp();
            if (o2.getTimestamp() != 0)
                ot2 = o2.getTimestamp();

            if (ot1 > ot2)
                return -1;
            if (ot1 < ot2)
                return 1;
            return 0;
        }
    };
    /**
     * Bundle key under which onItemClick passes the tapped item to either detail screen.
     */
    public static final String EXTRA_HAPPENING = "hanppeningvo";
    /**
     * Action strings read by getAnnouncementData to decide which cursor parameters to send.
     */
    public static final String GET_ANNOUNCEMENT = "getAnnouncement";
    public static final String GET_OLD_ANNOUNCEMENT = "getOldAnnouncement";
    public static final String GET_NEW_ANNOUNCEMENT = "getNewAnnouncement";
    /**
     * Values of mType: GET_DATA fills an empty list, GET_NEW_DATA puts rows at the front,
     * GET_OLD_DATA appends them at the end.
     */
    private static final String GET_DATA = "getData";
    private static final String GET_NEW_DATA = "getNewData";
    private static final String GET_OLD_DATA = "getOldData";
    /**
     * 用于指定请求类型
     */
    private String mType = GET_DATA;
    /**
     * 记录当前请求过的happenings数据的最小id号
     */
    private long mMinHappeningId = -1;
    /**
     * 记录当前请求过的happenings数据的最大id号
     */
    private long mMaxHappeningId = -1;
    private long mMinHappeningTimestamp = -1;
    /**
     * 记录当前请求过的announcement数据的最小id号
     */
    private long mMinAnnouncementId = -1;
    /**
     * 记录当前请求过的announcement数据的最大id号
     */
    private long mMaxAnnouncementId = -1;
    private long mMinAnnouncementTimestamp = -1;
    /**
     * 用于设置每次请求的数据个数
     */
    private int mHappeningSize = 10;//一次性加载10条
    private int mAnnouncementSize = 5;
    /**
     * 用于记录请求次数和完成次数，判断当其相等时就可以显示数据
     */
    private int mRequestCount = 0;
    private int mRequestCompletedCount = 0;
    /**
     * Set in getDataFromServer and cleared in onCompleted or handRsp; the scroll listener reads it
     * to avoid sending two load-more requests at once.
     */
    private boolean isQuerying = false;
    /**
     * Marks a reload started by pull-to-refresh, a child change or an event; whichever callback
     * sees it first clears it and closes the refresh header, so it is closed once.
     */
    private boolean isRefreshing = false;
    /**
     * Set by onScrolled when the last row is visible while moving toward the end, and consumed
     * when scrolling stops.
     */
    private boolean isScrollDown = false;
    /**
     * List index of the announcement last opened in the web screen.
     */
    private int currentAnnouncePosition = -1;
    /**
     * One-based page number sent as number_page; reset to 1 on every reload, increased on
     * load-more and decreased again when that load fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_happening;
    }

    @Override
    protected void onBindFinish() {
        MobclickAgentHelper.pageHappenings();
        titleBar.setTitle(R.string.menu_school_happenings);
        // GlobalParams.currentChild must be set before this screen opens; its id also goes into
        // every request URL.
        titleBar.setChildName(GlobalParams.currentChild.getFullname());
        titleBar.setCanSelectChild(true);
        titleBar.setLeftAction(R.drawable.ic_action_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The children list lets the title bar offer a child picker; onChildChanged reloads the
        // list for the new child.
        titleBar.setChildren(GlobalParams.currentUser.getChildren());

        // Must run before getData, because it creates mAdapter, which every response handler
        // notifies.
        initWidgetProperty();

        // Sends the first page only when a network is available; offline the list stays empty
        // without a prompt.
        getData();
    }

    protected void initWidgetProperty() {
        // The header is both the header view and a UI handler so it animates with the pull; the
        // spinner shows for at least 1000 ms and closes in 300 ms.
        MaterialHeader header = new MaterialHeader(act);
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(mPullToRefreshFrame);
        mPullToRefreshFrame.setLoadingMinTime(1000);
        mPullToRefreshFrame.setDurationToCloseHeader(300);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Online, the list is emptied and redrawn before page 1 is requested, so stale
                // rows are gone when the new ones arrive; offline, refreshComplete is called at
                // once so the header does not stay open.
                if (CommonUtils.isNetworkConnected()) {
                    isRefreshing = true;
                    mType = GET_DATA;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    getDataFromServer();
                } else {
                    PromptManager.showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CommonAdapter(act, mList, null, false);
        mAdapter.setOnItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(act);
        // Puts a 20-unit vertical gap in the given color between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act, RecyclerView.VERTICAL, 20, R.color.color_EFEFEF));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling stops, so one fling sends at most one
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollDown) {
                        mType = GET_OLD_DATA;
                        if (CommonUtils.isNetworkConnected()) {
                            // isQuerying holds back a second page while one request is still in
                            // flight; the page advances only when its request is sent.
                            if (!isQuerying) {
                                page++;
                                getDataFromServer();
                            }
                        }
                        // Cleared even when offline or busy, so the user has to reach the bottom
                        // again to retry.
                        isScrollDown = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 rows, the last visible index 9 equals 10 - 1; together with dy > 0
                // (moving toward the end) this arms load-more.
                if (((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                    if (dy > 0) {
                        isScrollDown = true;
                    }
                }
            }
        });

    }

    private void getData() {
        if (CommonUtils.isNetworkConnected()) {
            getDataFromServer();
        }
    }

    @Override
    public void onChildChanged() {
        titleBar.setChildName(GlobalParams.currentChild.getFullname());
        isRefreshing = true;
        mType = GET_DATA;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Resets the counters that handRsp compares before a new load starts.
        mRequestCompletedCount = 0;
        mRequestCount = 0;
        // isQuerying stays true until the request completes, whether it succeeded or not.
        isQuerying = true;
        getHappeningDataNew(mHappeningSize, page);
    }

    private void getHappeningDataNew(int size, int page) {
        // The child id fills %1$d, so id 42 gives /api/happenings/42/announcements/; number is the
        // page size (10) and number_page is the page, both sent as strings.
        String url = String.format("/api/happenings/%1$d/announcements/", GlobalParams.currentChild.getId());
        Map<String, String> params = new ArrayMap<>();
        params.put("number", "" + size);
        params.put("number_page", "" + page);
        HttpManager.get(url, params, this, new HttpManager.OnResponse<HappeningAndAnnouncement>() {
            @Override
            public void onStart() {
                // Each request shows the loading dialog, and onCompleted hides it.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                isQuerying = false;
                // A page that failed is asked for again by the next scroll to the bottom.
                if (!isSuccess() && mType.equals(GET_OLD_DATA)) {
                    HappeningActivity.this.page--;
                }
                // Closes the refresh header even when the request failed; the flag stops it being
                // closed a second time if onSuccess already did.
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
            }

            @Override
            public HappeningAndAnnouncement analyseResult(String resultJsonStr) {
                return JsonUtils.fromJson(resultJsonStr, HappeningAndAnnouncement.class);
            }

            @Override
            public void onSuccess(HappeningAndAnnouncement rsp) {
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                // Rows are converted and placed before handRsp1 redraws the list.
                handHappeningRsp1(rsp);
                handRsp1();
            }
        });
    }

    /**
     * Only a response with status 1 is used; each result becomes a Common row, and mType decides
     * whether the rows fill, prefix or extend mList. Rows from this path are not sorted.
     */
    private void handHappeningRsp1(HappeningAndAnnouncement rsp) {
        if (rsp.getStatus() == 1) {
            ArrayList<Common> hList = new ArrayList<>();
            List<HappeningAndAnnouncement.ResultsBean> results = new ArrayList<>();
            results.addAll(rsp.getResults());
            for (HappeningAndAnnouncement.ResultsBean curR : results) {
                Common h = new Common();
                h.setPdf(curR.getPdf());

                h.setDateTime(curR.getSend_date());
                // getImages() must not be null here; the first image becomes the row's cover URL.
                if (curR.getImages().size() > 0) {
                    h.setFirstUrl(curR.getImages().get(0));
                }

                h.setId(curR.getId());
                h.setImageUrls(curR.getImages().toArray(new String[curR.getImages().size()]));
                h.setNeed_signature(curR.isNeed_signature());
                h.setSignature(curR.getSignature());
                // A row with at least one image gets announcement_type 1, otherwise 0.
                if (h.getImageUrls() != null && h.getImageUrls().length > 0)
                    h.setAnnouncement_type(1);
                else
                    h.setAnnouncement_type(0);

                // The publisher's nickname is shown when set, otherwise the full name.
                if (!StringUtil.isEmpty(curR.getPublished_by_nickname())) {
                    h.setSubmitBy(curR.getPublished_by_nickname());
                } else {
                    h.setSubmitBy(curR.getPublished_by_name());
                }
                h.setSubmitByUrl(curR.getPublished_by_url());
                h.setTimestamp(curR.getTimestamp());
                h.setTitle(curR.getTitle());
                h.setContent(curR.getContent());
                h.setH5_url(curR.h5_url);
                h.setText(curR.text);
                h.setCenter_logo(curR.center_logo);
                h.setKind(curR.getKind());
                h.setRead_ornot(curR.getRead_ornot());
                // Type 0 becomes "happenings" and any other value "announcement"; onItemClick
                // routes on exactly these strings.
                if (curR.getType() == 0) {
                    h.setType("happenings");
                } else {
                    h.setType("announcement");
                }
                if (curR.getAttachments() != null && curR.getAttachments().size() > 0) {
                    ArrayList<Common.AnnAttachment> attachments = new ArrayList<>();
                    for (int index = 0; index < curR.getAttachments().size(); index++) {
                        Common.AnnAttachment attachment = new Common.AnnAttachment();
                        attachment.setName(curR.getAttachments().get(index).getName());
                        attachment.setUrl(curR.getAttachments().get(index).getUrl());
                        attachments.add(attachment);
                    }
                    h.setAttachments(attachments);
                }
                h.setRead(curR.isIsread());
                hList.add(h);
            }
            // The cursor ids come from the first and last result, so results 58 down to 49 give a
            // max of 58 and a min of 49; this relies on the server sending ids in descending
            // order.
            if (results.size() > 0) {
                switch (mType) {
                    case GET_DATA:
                        mMinHappeningId = results.get(results.size() - 1).getId();
                        mMaxHappeningId = results.get(0).getId();
                        mList.addAll(hList);
                        break;
                    case GET_NEW_DATA:
                        mList.addAll(0, hList);
                        mMaxHappeningId = results.get(0).getId();
                        break;
                    case GET_OLD_DATA:
                        mList.addAll(hList);
                        mMinHappeningId = results.get(results.size() - 1).getId();
                        break;
                }
            }
        }
    }

    private void handRsp1() {
        isQuerying = false;
        // Prompts "no data" only when the whole list is empty, so a load-more that returns nothing
        // shows no prompt.
        if (mList == null || mList.size() <= 0) {
            PromptManager.showToast(R.string.no_data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call adds to mRequestCount before sending, so handRsp waits for it. A timestamp of -1
     * leaves out currentid, which asks for the newest items, and only direction -1 adds order=-1
     * to ask for older ones.
     */
    private void getHappeningData(long timestamp, int size, int direction) {
        /*
          请求次数变量加一
         */
        mRequestCount++;
        String url = String.format("/api/student/%1$d/happenings/", GlobalParams.currentChild.getId());
        Map<String, String> params = new ArrayMap<>();
        if (timestamp != -1)
            params.put("currentid", "" + timestamp);
        params.put("number", "" + size);
        if (direction == -1) {
            params.put("order", "" + direction);
        }
        HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetHappeningsRsp>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                // Only hides the dialog; mRequestCompletedCount rises only in onSuccess.
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetHappeningsRsp analyseResult(String resultJsonStr) {
                LogUtils.d(resultJsonStr);
                return JsonUtils.fromJson(resultJsonStr, NetworkBean.GetHappeningsRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetHappeningsRsp rsp) {
                // The second argument is true only on a full reload.
                dbManager.saveHappening(rsp, mType.equals(GET_DATA));
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                handHappeningRsp(rsp);
                // Counted only after the rows are in mList, so when handRsp sees every request
                // done it sorts the full data.
                mRequestCompletedCount++;
                handRsp();
            }
        });
    }

    /**
     * Counted like getHappeningData. For example, GET_OLD_ANNOUNCEMENT with size 5 and id 120
     * sends number=5, currentid=120 and order=-1; GET_NEW_ANNOUNCEMENT with an id sends only
     * number and currentid; any other action or an id of -1 sends only number.
     */
    private void getAnnouncementData(String action, int size, long id) {
        mRequestCount++;
        Map<String, String> params = new ArrayMap<>();
        params.put("number", "" + size);
        if (GET_OLD_ANNOUNCEMENT.equals(action) && id != -1) {
            params.put("currentid", "" + id);
            params.put("order", "-1");
        } else if (GET_NEW_ANNOUNCEMENT.equals(action) && id != -1) {
            params.put("currentid", "" + id);
        }
        String url = String.format("/api/parentcommunication/%1$d/announcement/", GlobalParams.currentChild.getId());
        HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetAnnouncementRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetAnnouncementRsp analyseResult(String resultJsonStr) {
                LogUtils.d(resultJsonStr);
                return JsonUtils.fromJson(resultJsonStr, NetworkBean.GetAnnouncementRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetAnnouncementRsp rsp) {
                dbManager.saveAnnouncement(rsp, mType.equals(GET_DATA));
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                handAnnouncementRsp(rsp);
                mRequestCompletedCount++;
                handRsp();
            }
        });
    }

    /**
     * 响应点击，进入动态或通知的详细界面
     *
     * @param view     点击的视图
     * @param position 点击位置索引
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes mList directly, so the adapter must show rows in mList's order.
        Common common = mList.get(position);
        // A happening is copied into a Happening object for HappeningDetailActivity; the
        // needSingture extra carries whether a signature is required.
        if ("happenings".equals(common.getType())) {
            Happening h = new Happening();
            h.setFirstImageUrl(common.getFirstUrl());
            h.setId(common.getId());
            h.setImages(common.getImageUrls());
            h.setPublished_by_url(common.getSubmitByUrl());
            h.setSchoolName(common.getSubmitBy());
            h.setSend_date(common.getDateTime());
            h.setTitle(common.getTitle());
            h.setRead(common.isRead());
            h.setPdf(common.getPdf());
            bundle.putSerializable(EXTRA_HAPPENING, h);
            Intent intent = new Intent(act, HappeningDetailActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("needSingture", common.isNeed_signature());
            startActivity(intent);
        } else if ("announcement".equals(common.getType())) {
            // An announcement with an h5 url opens in MainWebActivity with its logo, text,
            // attachments and the whole row; one without it goes to AnnouncementDetailActivity.
            // Rows of any other type do nothing.
            if (!StringUtil.isEmpty(common.getH5_url())) {
                currentAnnouncePosition = position;
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", common.getH5_url());
                bundle2.putString("url_image", common.getCenter_logo());
                bundle2.putString("title", common.getTitle());
                bundle2.putString("content",common.getText());
                bundle2.putParcelableArrayList("list", common.getAttachments());
                bundle2.putSerializable("data",common);
                bundle2.putBoolean("needSingture", common.isNeed_signature());
                openActivity(MainWebActivity.class, bundle2);
            } else {
                bundle.putSerializable(EXTRA_HAPPENING, common);
                Intent intent = new Intent(act, AnnouncementDetailActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("needSingture", common.isNeed_signature());
                startActivity(intent);
            }
        }
    }

    /**
     * 用于处理"happenings"请求数据，获得进行更新
     */
    private void handHappeningRsp(NetworkBean.GetHappeningsRsp rsp) {
        // Only a response with status 1 is used. curH.images must not be null, and a happening
        // with no images is skipped.
        if (rsp.status == 1) {
            ArrayList<Common> hList = new ArrayList<>();
            NetworkBean.Happening[] happenings = rsp.results;
            for (NetworkBean.Happening curH : happenings) {
                if (curH.images.length == 0)
                    continue;
                Common h = new Common();
                h.setPdf(curH.pdf);
                h.setDateTime(curH.send_date);
                h.setFirstUrl(curH.images[0]);
                h.setId(curH.id);
                h.setImageUrls(curH.images);
                if (!StringUtil.isEmpty(curH.published_by_nickname)) {
                    h.setSubmitBy(curH.published_by_nickname);
                } else {
                    h.setSubmitBy(curH.published_by_name);
                }
                h.setSubmitByUrl(curH.published_by_url);
                h.setTimestamp(curH.timestamp);
                h.setTitle(curH.title);
                h.setType("happenings");
                h.setRead(curH.isread);
                hList.add(h);
            }
            // The cursor ids come from the raw array, including skipped entries, so paging still
            // moves past happenings that had no images.
            if (happenings.length > 0) {
                switch (mType) {
                    case GET_DATA:
                        mMinHappeningId = happenings[happenings.length - 1].id;
                        mMaxHappeningId = happenings[0].id;
                        mList.addAll(hList);
                        break;
                    case GET_NEW_DATA:
                        mList.addAll(0, hList);
                        mMaxHappeningId = happenings[0].id;
                        break;
                    case GET_OLD_DATA:
                        mList.addAll(hList);
                        mMinHappeningId = happenings[happenings.length - 1].id;
                        break;
                }
            }
        }
    }

    /**
     * 用于处理“announcement”的请求数据，获得进行更新
     */
    private void handAnnouncementRsp(NetworkBean.GetAnnouncementRsp rsp) {
        if (rsp.status == 1) {
            ArrayList<Common> aList = new ArrayList<>();
            NetworkBean.Announcement[] announcements = rsp.results;
            for (int i = 0; i < announcements.length; i++) {
                NetworkBean.Announcement curA = announcements[i];
                Common h = new Common();
                // Only type 1 announcements carry page images, one URL per page; other types get
                // no image URLs.
                if (curA.type == 1) {
                    List<String> imageUrls = new ArrayList<>();
                    for (NetworkBean.Pages pages : curA.pages) {
                        imageUrls.add(pages.image_url);
                    }
                    h.setImageUrls(imageUrls.toArray(new String[imageUrls.size()]));
                }
                h.setAnnouncement_type(curA.type);
                if (curA.attachments != null && curA.attachments.length > 0) {
                    ArrayList<Common.AnnAttachment> attachments = new ArrayList<>();
                    for (int inIndex = 0; inIndex < curA.attachments.length; inIndex++) {
                        Common.AnnAttachment attachment = new Common.AnnAttachment();
                        attachment.setName(curA.attachments[inIndex].name);
                        attachment.setUrl(curA.attachments[inIndex].url);
                        attachments.add(attachment);
                    }
                    h.setAttachments(attachments);
                }
                h.setPdf(curA.pdf);
                h.setContent(curA.content);
                h.setDateTime(curA.send_date);
                h.setId(curA.id);
                h.setSubmitByUrl(curA.published_by_url);
                h.setTimestamp(curA.timestamp);
                h.setTitle(curA.title);
                h.setType("announcement");
                if (!StringUtil.isEmpty(curA.published_by_nickname)) {
                    h.setSubmitBy(curA.published_by_nickname);
                } else {
                    h.setSubmitBy(curA.published_by_name);
                }
                h.setH5_url(curA.h5_url);
                h.setText(curA.text);
                h.setCenter_logo(curA.center_logo);
                h.setRead(curA.isread);
                h.setKind(curA.kind);
                h.setRead_ornot(curA.read_ornot);
                aList.add(h);
            }
            // Placement follows mType as for happenings, but moves the announcement cursor ids.
            if (announcements.length > 0) {
                switch (mType) {
                    case GET_DATA:
                        mMinAnnouncementId = announcements[announcements.length - 1].id;
                        mMaxAnnouncementId = announcements[0].id;
                        mList.addAll(aList);
                        break;
                    case GET_NEW_DATA:
                        mMaxAnnouncementId = announcements[0].id;
                        mList.addAll(0, aList);
                        break;
                    case GET_OLD_DATA:
                        mMinAnnouncementId = announcements[announcements.length - 1].id;
                        mList.addAll(aList);
                        break;
                }
            }
        }
    }

    /**
     * 判断当前所有请求是否完成并对数据进行排序
     */
    private void handRsp() {
        // Runs only after every counted request has succeeded; with two requests sent, the first
        // success makes the count 1 of 2 and does nothing, and the second sorts and redraws.
        if (mRequestCompletedCount == mRequestCount) {
            isQuerying = false;
            // Because && binds tighter than ||, the prompt shows when the list is null, or when it
            // is empty after a GET_DATA load.
            if (mList == null || mList.size() <= 0 && mType.equals(GET_DATA)) {
                PromptManager.showToast(R.string.no_data);
            }
            //按照时间标志进行排序
            Collections.sort(mList, comparator);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 如果存在公告更新请求，则进行刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnounceChanged(AnnounceReadEvent event) {
        // Runs on the main thread and reloads page 1 from scratch, the same reset as a
        // pull-to-refresh.
        isRefreshing = true;
        mType = GET_DATA;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        getDataFromServer();
    }
}
