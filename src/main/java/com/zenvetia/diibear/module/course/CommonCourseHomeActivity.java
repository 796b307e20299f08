/*
 * Shows the current child's courses in a paged pull-to-refresh list and opens web pages for class
 * choice and billings. Pages are zero-based with 10 items each, and GlobalParams.isNewCourse picks
 * which schedule endpoint is used. page and isDoingRefresh are shared between the pull listener
 * and the response callbacks: a refresh replaces courseList, a load-more appends to it, and failed
 * or empty load-mores step page back. After each completed request, a handler message toggles the
 * no-data text. Tapping a course opens SignHistoryActivity with the class id and a label built
 * from the course.
 */
package com.zenvetia.diibear.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.Course;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.course.adapter.NewCourseListAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.view.DividerItemDecoration;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.recyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonCourseHomeActivity extends BaseActivity {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.text_no_data)
    TextView noDataText;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_choice_class)
    LinearLayout llChoiceClass;
    @BindView(R.id.ll_my_billings)
    LinearLayout llMyBillings;

    private List<Course> courseList = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so every change to courseList needs a
     * matching notify call.
     */
    private NewCourseListAdapter courseAdapter = new NewCourseListAdapter(courseList);

    //是否是刷新数据
    private boolean isDoingRefresh;
    /**
     * Zero-based page index; pageNum is sent as "number", the page size.
     */
    private int page = 0;
    private int pageNum = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_course_activity;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        // The spinner is shown before the first request; isDoingRefresh is still false here, so
        // the first page is appended to the empty list.
        pullLoadMoreRecyclerView.setRefreshing(true);
        getCourseData();

        llChoiceClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL carries the token, the current child's id and "zh" or "en" from
                // Utils.isZh; for a child with id 42 it contains student_id=42, so currentChild
                // must be non-null.
                Intent intent = new Intent(act, HeadWebActivity.class);
                intent.putExtra("title", getResources().getString(R.string.choic_class));
                intent.putExtra("url", ApiContainer.API_HOST
                        + String.format("/enrichment/parent_registration_manage/list/?csrftoken=%1$s&student_id=%2$d&lang=%3$s", GlobalParams.token, GlobalParams.currentChild.getId(),
                        Utils.isZh(act) ? "zh" : "en"));
                act.startActivity(intent);
            }
        });

        llMyBillings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the class-choice link, but pointing at order_list.
                Intent intent = new Intent(act, HeadWebActivity.class);
               intent.putExtra("title", getResources().getString(R.string.my_billings));
                intent.putExtra("url", ApiContainer.API_HOST
                        + String.format("/enrichment/parent_registration_manage/order_list/?csrftoken=%1$s&student_id=%2$d&lang=%3$s", GlobalParams.token, GlobalParams.currentChild.getId(),
                        Utils.isZh(act) ? "zh" : "en"));
                act.startActivity(intent);
            }
        });

    }

    private void initView() {
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pullLoadMoreRecyclerView.setColorSchemeResources(R.color.main_green_color);
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                // The flag is set before the request so onSuccess replaces the list instead of
                // appending to it.
                isDoingRefresh = true;
                page = 0;
                getCourseData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure and empty-page paths step
                // it back.
                page++;
                getCourseData();
            }
        });
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.addItemDecoration(new DividerItemDecoration(act, RecyclerView.VERTICAL));
        pullLoadMoreRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemSignedClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                StringBuffer buffer = new StringBuffer();
                // For country "CN", spaces are removed from the type and it is compared
                // case-insensitively, so "By Lesson" maps to the localized by-lesson text; any
                // other type leaves empty parentheses. Elsewhere the raw type is used with a
                // trailing space, for example "Art (By Period) ".
                if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    buffer.append(courseList.get(position).getKlassname());
                    buffer.append(" (");
                    if (courseList.get(position).getType().replace(" ", "").equalsIgnoreCase("ByLesson"))
                        buffer.append(getString(R.string.txt_course_bylesson));
                    else if (courseList.get(position).getType().replace(" ", "").equalsIgnoreCase("Byperiod"))
                        buffer.append(getString(R.string.txt_course_byperiod));
                    buffer.append(")");
                } else {
                    buffer.append(courseList.get(position).getKlassname());
                    buffer.append(" (");
                    buffer.append(courseList.get(position).getType());
                    buffer.append(") ");
                }
                intent.setClass(act, SignHistoryActivity.class);
                intent.putExtra("klassid", courseList.get(position).getId());
                intent.putExtra("course", buffer.toString());
                startActivity(intent);
            }
        });

    }


    private void getCourseData() {
        String url = "";
        // For a child with id 7 on page 2 this gives
        // "/api/student/7/all_klassschedules_v2/?page=2&number=10".
        if (GlobalParams.isNewCourse) {
            url = String.format("/api/student/%1$d/all_klassschedules_v2/?page=%2$d&number=%3$d", GlobalParams.currentChild.getId(), page, pageNum);
        } else url = String.format("/api/student/%1$d/all_klassschedules/?page=%2$d&number=%3$d", GlobalParams.currentChild.getId(), page, pageNum);
        HttpManager.get(url, null, this, new HttpManager.OnResponse<List<Course>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public List<Course> analyseResult(String httpResult) {
                // The response body must be a top-level JSON array; getAsJsonArray throws
                // otherwise.
                JsonArray jsonArray = new JsonParser().parse(httpResult).getAsJsonArray();
                Course[] courses = JsonUtils.fromJson(jsonArray, Course[].class);
                return Arrays.asList(courses);
            }


            // This callback clears isDoingRefresh, which onSuccess reads to choose between
            // replacing and appending, so that choice depends on onSuccess running before this
            // one. Message 1011 updates the no-data text.
            @Override
            public void onCompleted() {
                super.onCompleted();
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isDoingRefresh = false;
                mHandler.sendEmptyMessage(1011);
            }

            @Override
            public void onFailed(int code, String message, String declare) {
                super.onFailed(code, message, declare);
                // A failed load-more page is asked for again by the next pull.
                if (page > 0) page--;
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isDoingRefresh = false;
            }

            @Override
            public void onError(IOException e, String declare) {
                // An I/O error only ends the spinner and clears the refresh flag.
                super.onError(e, declare);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                isDoingRefresh = false;
            }

            @Override
            public void onSuccess(List<Course> courses) {
                if (courses == null || courses.size() <= 0) {
                    // An empty load-more page steps page back, so the next pull asks for the same
                    // page again. Page never drops below 0. An empty refresh drops the old courses.
                    if (!isDoingRefresh && page > 0) page--;
                    if (isDoingRefresh) courseList.clear();
                    courseAdapter.notifyDataSetChanged();
                    return;
                }
                // The old size is taken before clearing so notifyItemRangeRemoved reports how many
                // rows went away.
                int courseSize = courseList.size();
                if (isDoingRefresh) {
                    courseList.clear();
                    courseAdapter.notifyItemRangeRemoved(0, courseSize);
                }
                courseList.addAll(courses);
                courseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onChildChanged() {
        super.onChildChanged();

        titleBar.setChildName(GlobalParams.currentChild.getFullname());
        isDoingRefresh = true;
        page = 0;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        getCourseData();
        pullLoadMoreRecyclerView.setRefreshing(true);
    }


    /**
     * Created as an activity field, so it runs on the main thread's looper; message 1011 shows the
     * no-data text only when courseList is empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1011) {
                if (courseList.size() == 0)
                    noDataText.setVisibility(View.VISIBLE);
                else
                    noDataText.setVisibility(View.GONE);
            }
        }
    };
}
