/*
 * Shows a paged list of a child's booking events and opens the calendar screen for a tapped event.
 * Each fetch sends the current child id, page and page size with a cookie header. It keeps the
 * server's data only when the status is 1 and hands it to showData, which clears the list on page
 * 1 and appends on later pages. The page counter is shared state: onResume and pull-to-refresh
 * reset it to 1, load-more raises it, and a failed load-more lowers it again. Both refresh
 * spinners are stopped when each request completes.
 */
package com.zenvetia.diibear.module.mycalendar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.PDFFileInfo;
import com.zenvetia.diibear.model.model.CalendarAppointmentBean;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.mycalendar.adapter.EventPointmentAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class EventPointmentActivity extends BaseActivity {
    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pointment;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private EventPointmentAdapter eventAdapter;

    private ProgressDialog mDownloadPD;

    private ArrayList<PDFFileInfo> pdfData = new ArrayList<>();
    /**
     * 1-based page number sent with the next request; showData also reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Rows accumulated across pages; the adapter is given this same list.
     */
    private ArrayList<CalendarAppointmentBean.ResultsBean> resultsBeans = new ArrayList<>();
    /**
     * Position of the last tapped row, set even when the tap opens nothing.
     */
    private int currentPosition=-1;
    /**
     * The list is fetched again from the first page on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 makes showData replace the list rather than append a second copy of the
        // rows on returning to this screen.
        page = 1;
        getDataList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // GlobalParams.currentChild must be set before a fetch, since its id is read without a
        // check.
        params.put("student_id", "" + GlobalParams.currentChild.getId());
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        ArrayMap<String, String> headers = new ArrayMap<>();
        // If building the cookie fails, the error is only printed and the request goes out without
        // a Cookie header.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, ApiContainer.API_HOST + "/api/dashboard/parent/booking_event/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/dashboard/parent/booking_event/",headers, params, act, new HttpManager.OnResponse<CalendarAppointmentBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CalendarAppointmentBean analyseResult(String response) {
                // A body whose status is missing or not 1 yields null, which onSuccess skips, so
                // the list stays as it was.
                JsonObject data = new JsonParser().parse(response).getAsJsonObject();
                if (data.has("status") && data.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(data.get("data"), CalendarAppointmentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CalendarAppointmentBean result) {
                if (result != null) {
                    showData(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String response) {
                super.onFailed(errCode, errMsg, response);
                cancelLoadDialog();
                // a failed load-more is asked for again by the next one
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The pull-down and load-more spinners are both stopped, whichever gesture started
                // this request.
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(CalendarAppointmentBean bean) {
        // Page 1 replaces the list and later pages append. For example, 10 rows from page 1
        // followed by 4 from page 2 leave 14 rows.
        if (page == 1) {
           resultsBeans.clear();
        }
        List<CalendarAppointmentBean.ResultsBean> results = bean.getResults();
        if (results != null) {
            resultsBeans.addAll(results);
        }
        // The adapter, layout manager and click listener are set up on the first successful
        // response only. Later responses just refresh the same adapter.
        if (eventAdapter == null) {
            eventAdapter = new EventPointmentAdapter(resultsBeans);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    currentPosition=position;
                    CalendarAppointmentBean.ResultsBean item= (CalendarAppointmentBean.ResultsBean) adapter.getItem(position);
                    // Rows with status 3 open nothing. Any other status starts
                    // EventCalendarActivity with the row's name, status, id, own appointment and
                    // date range as extras.
                    if (item.getStatus()!=3) {
                        Intent intent=new Intent(EventPointmentActivity.this,EventCalendarActivity.class);
                        intent.putExtra("title",item.getName());
                        intent.putExtra("status",item.getStatus());
                        intent.putExtra("id",item.getId());
                        intent.putExtra("appointment",item.getMy_appointment());
                        intent.putExtra("date_range",item.getDate_range());
                        startActivity(intent);
                    }
                }
            });
            // With nested scrolling off, the list does not pass its scroll on to an enclosing
            // scrolling parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setAdapter(eventAdapter);
        } else {
            eventAdapter.setNewData(resultsBeans);
            eventAdapter.notifyDataSetChanged();
        }
        // The empty view is attached only when page 1 returns no rows; an empty later page leaves
        // the existing rows shown.
        if (page == 1){
            if ((resultsBeans!=null && resultsBeans.isEmpty())){
                eventAdapter.setEmptyView(getEmptyView());
                eventAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_resource, null);
        TextView name = emptyView.findViewById(R.id.name);
        name.setVisibility(View.VISIBLE);
        return emptyView;
    }

    private void initViews() {
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitle(getResources().getString(R.string.event_mission));
        initViews();
        // Pull-down reloads from page 1. Pull-up asks for the next page, and onFailed rolls the
        // number back if that load fails.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page += 1;
                getDataList();
            }
        });
    }

}
