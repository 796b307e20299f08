/*
 * Lists the current child's attendance history in a pull-to-refresh, load-more list, 20 records
 * per page. page, isRefresh and historyList are shared by the pull listener, getData's callbacks
 * and the adapter. A refresh resets page to 0, a load-more increments it, and getData fetches that
 * page and merges the returned array into historyList. After each completed request, a handler
 * message shows or hides the no-data text depending on whether the list is empty.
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

public class HistorySignedActivity extends BaseActivity {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.text_no_data)
    TextView noDataText;

    /**
     * The adapter holds this same list object, so every change to it below is followed by a
     * matching notify call.
     */
    private List<CourseAttendance> historyList = new ArrayList<>();
    private HistorySignAdapter historySignAdapter = new HistorySignAdapter(historyList);

    /**
     * Zero-based index of the last requested page. onLoadMore increments it before the request,
     * and the failure and empty-result paths step it back.
     */
    private int page = 0;
    private int pageNum = 20;
    /**
     * Set by a pull-to-refresh and cleared when its request ends. onSuccess uses it to choose
     * between replacing and appending.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_sign;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        // Shows the spinner for the first load, which fetches page 0 with isRefresh false. The
        // list is empty at that point, so appending gives the same result as replacing.
        pullLoadMoreRecyclerView.setRefreshing(true);
        getData();
    }

    private void initView() {
        tService.setText(getResources().getString(R.string.txt_course_history_signed));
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
    }


    private void getData() {
        // For child 42 on the third load, this becomes
        // /api/student/42/attendance_history/?page=2&number=20.
        String url = String.format("/api/student/%1$d/attendance_history/?page=%2$d&number=%3$d", GlobalParams.currentChild.getId(), page, pageNum);
        HttpManager.get(url, null, this, new HttpManager.OnResponse<List<CourseAttendance>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isRefresh = false;
                // mHandler below handles message 1011 and sets the no-data text from the list
                // size.
                mHandler.sendEmptyMessage(1011);
            }

            @Override
            public void onFailed(int errCode, String errMsg, String host) {
                super.onFailed(errCode, errMsg, host);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 0 is never decremented.
                if (page > 0) {
                    page--;
                }
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isRefresh = false;
            }

            @Override
            public void onError(IOException e, String host) {
                super.onError(e, host);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isRefresh = false;
            }

            @Override
            public List<CourseAttendance> analyseResult(String data) {
                JsonArray array = new JsonParser().parse(data).getAsJsonArray();
                // The reply must be a top-level JSON array. Arrays.asList gives a fixed-size list,
                // which is only read and copied into historyList.
                return Arrays.asList(JsonUtils.fromJson(array, CourseAttendance[].class));
            }

            @Override
            public void onSuccess(List<CourseAttendance> data) {
                if (data != null && data.size() > 0) {
                    // Refresh example: with 40 rows shown and 5 returned, rows 0..39 are removed,
                    // start becomes 0 and rows 0..4 are inserted. A load-more with 20 rows shown
                    // and 20 returned inserts at index 20.
                    int start = historyList.size();
                    if (isRefresh) {
                        historyList.clear();
                        historySignAdapter.notifyItemRangeRemoved(0, start);
                        start = historyList.size();
                    }
                    historyList.addAll(data);
                    historySignAdapter.notifyItemRangeInserted(start, data.size());
                } else {
                    // An empty load-more page steps page back, so page keeps pointing at the last
                    // page that had data. An empty refresh clears whatever rows were shown.
                    if (!isRefresh && page > 0) {
                        page--;
                    }
                    if (isRefresh) {
                        historyList.clear();
                        historySignAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({
            R.id.b_back
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1011 is acted on. The text shows when no rows remain, for example after
            // a refresh that returned nothing.
            if (msg.what == 1011) {
                if (historyList.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    noDataText.setVisibility(View.GONE);
                }
            }
        }
    };

}
