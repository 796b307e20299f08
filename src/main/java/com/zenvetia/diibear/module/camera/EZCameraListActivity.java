/*
 * Shows a paged, pull-to-refresh list of devices fetched from the device_information endpoint, and
 * opens a live-play screen for a tapped device. onBindFinish sets up the adapter and the refresh
 * listeners, then requests page 1. getDeviceList sends the page number. analyseResult reads "next"
 * to decide whether load-more stays enabled. onSuccess either replaces the adapter's items
 * (refresh) or appends them (load more), sorting each page by room name. The fields page and next
 * are shared between the gesture listeners and the response callbacks, and each request disables
 * the opposite gesture until a callback turns it back on.
 */
package com.zenvetia.diibear.module.camera;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.DeviceInfoModel;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EZCameraListActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when the live-play screen is opened.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    private static final String TAG = "EZCameraListActivity";
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.camera_listview)
    ListView mListView;

    @BindView(R.id.no_camera_tip_ly)
    LinearLayout mNoCameraTipLy;
    @BindView(R.id.get_camera_fail_tip_ly)
    LinearLayout mGetCameraFailTipLy;

    private CameraListAdapter mAdapter;
    private String mSingleDeviceSerial = "";

    /**
     * Last "next" value from the server, or "" when the key was JSON null; an empty value means
     * there is no further page, so load-more is switched off.
     */
    private String next = "";
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load more
     * increments it before the request is sent.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ezcamera_list;
    }

    /**
     * initData runs before initView, and initView ends by issuing the first request, so the
     * adapter and listeners exist before any response can arrive.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initData();
        initView();
    }
    private void initView()
    {
        mAdapter = new CameraListAdapter(this);
        mListView.setAdapter(mAdapter);

        // The tapped item goes to EZRealPlayNewActivity under the "com.videogo.EXTRA_DEVICE_INFO"
        // key, so DeviceInformation must stay Serializable or Parcelable for putExtra to accept
        // it.
        mAdapter.setOnClickListener(new CameraListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View view, int position) {
                DeviceInfoModel.DeviceInformation deviceInfo = mAdapter.getItem(position);
                Intent intent = new Intent(EZCameraListActivity.this, EZRealPlayNewActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // Load-more stays off until a response reports a non-empty "next" page.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getCameraInfoList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page = page + 1;
                getCameraInfoList(false);
            }
        });
        // The first load goes through the refresh path, so it replaces the list rather than
        // appending to it.
        getCameraInfoList(true);
    }
    private void initData()
    {

    }
    @OnClick(R.id.b_back)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getCameraInfoList(boolean isRefresh) {
        getDeviceList(isRefresh);
    }

    //get device info
    private void getDeviceList(boolean isRefresh) {
        final String url = ApiContainer.API_HOST + "/api/device_information/";
        // The opposite gesture is disabled while this request is in flight, so a refresh and a
        // load-more cannot overlap and change page under each other.
        if (isRefresh) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // Page is the only query parameter; after a refresh and two load-mores the request sends
        // page=3.
        params.put("page", String.valueOf(page));

        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<DeviceInfoModel.DeviceInformation>>() {
            @Override
            public List<DeviceInfoModel.DeviceInformation> analyseResult(String httpResult) {
                // "next" (null on the last page) is read first; then, when "results" is
                // present, the page is returned, else null.
                JsonObject jsonObject = new JsonParser().parse(httpResult).getAsJsonObject();
                if (jsonObject.has("next")) {
                    next = jsonObject.get("next").isJsonNull() ? "" : jsonObject.get("next").getAsString();
                    // refreshLayout is nulled by the view binding's unbind, so it is checked
                    // before use in case the response parses after the views are released.
                    if (refreshLayout != null) {
                        if (StringUtil.isEmpty(next)) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
                // A body without "results" yields null, and onSuccess then leaves the adapter
                // untouched on both paths.
                if (jsonObject.has("results")) {
                    DeviceInfoModel.DeviceInformation[] devices = JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), DeviceInfoModel.DeviceInformation[].class);
                    return Arrays.asList(devices);
                }
                return null;
            }



            @Override
            public void onSuccess(List<DeviceInfoModel.DeviceInformation> list) {
                // A response that arrives while the activity is finishing is dropped without
                // touching the views.
                if (isFinishing()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    // Load-more is re-enabled from the "next" value that analyseResult stored for
                    // this same response.
                    if(StringUtil.isEmpty(next)) {
                        refreshLayout.setEnableLoadmore(false);
                    }else
                    {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    if(list != null) {
                        // The old items are removed before the new page is added, so a refresh
                        // never mixes pages; the empty tip is shown only when the returned page
                        // has no devices.
                        mAdapter.clearItem();
                        if(mAdapter.getCount() == 0) {
                            mNoCameraTipLy.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                        addDeviceList(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Refresh was disabled when this load-more started, so it is turned back on
                    // here.
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    if(list != null) {
                        addDeviceList(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, String declare) {
                super.onFailed(code, message, declare);
                // Both indicators are closed because either kind of request may have failed;
                // load-more is restored from the last successfully parsed "next".
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                refreshLayout.setEnableRefresh(true);
                if(StringUtil.isEmpty(next)) {
                    refreshLayout.setEnableLoadmore(false);
                }else
                {
                    refreshLayout.setEnableLoadmore(true);
                }
            }
        });
    }
    /**
     * Orders devices by String.compareTo on room name, which is case-sensitive: "Kitchen" sorts
     * before "bedroom" because uppercase letters come first.
     */
    class SortByRoomName implements Comparator {
        public int compare(Object o1, Object o2) {
            DeviceInfoModel.DeviceInformation d1 = (DeviceInfoModel.DeviceInformation)o1;
            DeviceInfoModel.DeviceInformation d2 = (DeviceInfoModel.DeviceInformation)o2;
            return d1.getRoom_name().compareTo(d2.getRoom_name());
        }
    }

    /**
     * Sorts the incoming page in place, which works on the Arrays.asList view because sort only
     * sets elements, then appends each item to the adapter. Only one page is sorted at a time, so
     * after load more a second page starting with "Attic" follows a first page that ended with
     * "Study".
     */
    private void addDeviceList(List<DeviceInfoModel.DeviceInformation> LstDeviceInfo) {
        Collections.sort (LstDeviceInfo, new SortByRoomName());
        int nSize = LstDeviceInfo.size();
        for(int i=0; i<nSize; i++) {
            DeviceInfoModel.DeviceInformation deviceInfo = LstDeviceInfo.get(i);
            mAdapter.addItem(deviceInfo);
        }
    }
}
