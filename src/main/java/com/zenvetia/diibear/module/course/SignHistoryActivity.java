/*
 * Pages through one class's attendance records for the current child. Pull-to-refresh sets
 * isRefresh and page 0 and replaces the list, while load-more asks for the next page and appends.
 * Each request's onCompleted stops the spinner, clears isRefresh and sends a message to mHandler,
 * which shows the no-data text while the list is empty. The adapter holds historyList itself, so
 * changing it and calling notifyDataSetChanged updates the rows.
 */
package com.zenvetia.diibear.module.course;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.CourseAttendance;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.course.adapter.HistorySignAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.DividerItemDecoration;
import com.zenvetia.diibear.view.recyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One class's sign-in history of the current child. Extras: "klassid" (int) and "course" (the title).
 */
public class SignHistoryActivity extends BaseActivity {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.text_no_data)
    TextView noDataText;

    private List<CourseAttendance> historyList = new ArrayList<>();
    private HistorySignAdapter historySignAdapter = new HistorySignAdapter(historyList);

    /**
     * 0 when the "klassid" extra is missing.
     */
    private int klassid;
    // 0 asks for every status (signed in, on leave, absent).
    private int status = 0;
    /**
     * Zero-based page index sent with each request; pageNum is the page size.
     */
    private int page = 0;
    private int pageNum = 20;
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_sign;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        klassid = getIntent().getIntExtra("klassid", 0);
        tService.setText(getIntent().getStringExtra("course"));
        pullLoadMoreRecyclerView.setColorSchemeResources(R.color.main_green_color);
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.addItemDecoration(new DividerItemDecoration(act, RecyclerView.VERTICAL));
        pullLoadMoreRecyclerView.setAdapter(historySignAdapter);
        // The first load runs with isRefresh false, so its rows are appended to the still empty
        // list.
        pullLoadMoreRecyclerView.setRefreshing(true);
        getData();
    }

    private void getData() {
        // GlobalParams.currentChild must be set. Example: child 7 in class 12 gives the arguments
        // 7, 12, 0, 0, 20 for the first page.
        String url = String.format(ApiContainer.GET_SIGNED_COURSE_HISTORY, GlobalParams.currentChild.getId(), klassid, status, page, pageNum);
        HttpManager.get(url, null, this, new HttpManager.OnResponse<List<CourseAttendance>>() {

            @Override
            public List<CourseAttendance> analyseResult(String data) {
                // The reply must be a JSON array; getAsJsonArray throws on anything else.
                JsonArray array = new JsonParser().parse(data).getAsJsonArray();
                return Arrays.asList(JsonUtils.fromJson(array, CourseAttendance[].class));
            }

            @Override
            public void onSuccess(List<CourseAttendance> data) {
                if (data != null && data.size() > 0) {
                    if (isRefresh) {
                        historyList.clear();
                    }
                    historyList.addAll(data);
                    historySignAdapter.notifyDataSetChanged();
                } else if (!isRefresh && page > 0) {
                    page--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isRefresh = false;
                // handleMessage acts only on this same 1011 code.
                mHandler.sendEmptyMessage(1011);
            }
        });
    }

    @OnClick({
            R.id.b_back
    })
    void click(View view) {
        if (view.getId() == R.id.b_back) {
            finish();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1011) {
                // Visible only when no record is held, e.g. after a first load with an empty
                // reply.
                noDataText.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    };
}
