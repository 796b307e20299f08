/*
 * Shows a paged list of study tour records for the current child, fetched from the record_list
 * endpoint and rendered by StudyTourListAdapter. onBindFinish loads page 1 and wires two gestures
 * to getDataList: pull-to-refresh resets to page 1 and load-more advances one page. Each response
 * passes through analyseResult, which accepts only status 1, then through onSuccess to showData.
 * showData replaces the rows for page 1 and appends them for later pages. The page field is shared
 * by all these paths and is rolled back by one when a later page fails. Tapping a row opens
 * StudyTourDetailActivity with that record's id.
 */
package com.zenvetia.diibear.module.study_tour;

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
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.PDFFileInfo;
import com.zenvetia.diibear.model.study_tour.StudyTourBean;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.study_tour.adapter.StudyTourListAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 总督学记录
 */
public class StudyTourListActivity extends BaseActivity {

    /**
     * These views are filled in by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private ProgressDialog mDownloadPD;
    private ArrayList<PDFFileInfo> pdfData = new ArrayList<>();
    private StudyTourListAdapter recordAdapter;

    /**
     * 1-based page index sent to the server: reset to 1 on refresh, incremented on load-more,
     * decremented when a later page fails.
     */
    private int page = 1;
    /**
     * Number of rows requested per page.
     */
    private int page_size = 10;

    /**
     * Backing list handed to the adapter; it is cleared when page 1 arrives and extended by each
     * later page.
     */
    private ArrayList<StudyTourBean.DataBean.ResultsBean> resultsBeans = new ArrayList<>();

    /**
     * Adapter position of the last tapped row, or -1 until a row is tapped.
     */
    private int currentPosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_tour;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitle(getResources().getString(R.string.home_menu_center_study_tour));

        // The first load uses page 1, the field's initial value.
        getDataList();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //这里是下拉刷新
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset before the request so that showData clears the old rows instead of
                // appending to them.
                page = 1;
                getDataList();
            }

            //这里是上拉加载...
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with pages 1 and 2 on screen, page becomes 3; if page 3 fails the
                // callbacks set it back to 2, so the next pull asks for 3 again.
                page += 1;
                getDataList();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void getDataList() {
        // Query values are sent as strings, so the ints are converted by concatenation.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        //学生ID
        if (GlobalParams.currentChild != null) {
            map.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        }

        HttpManager.get("/api/learning_journey/parent/record_list/", map, act, new HttpManager.OnResponse<StudyTourBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public StudyTourBean analyseResult(String result) {
                // The body is parsed once just to check status: a missing status or any value
                // other than 1 yields null, which onSuccess treats as no data. A body that is not
                // a JSON object makes getAsJsonObject throw.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (!object.has("status") || object.get("status").getAsInt() != 1) {
                    return null;
                }
                // The body is parsed a second time, this time into the typed bean.
                return JsonUtils.fromJson(result, StudyTourBean.class);
            }

            @Override
            public void onSuccess(StudyTourBean bean) {
                // A null result or null data leaves the current rows on screen unchanged, and a
                // page the server refused is asked for again by the next load-more.
                if (bean == null || bean.getData() == null) {
                    if (page > 1) {
                        page -= 1;
                    }
                    return;
                }
                showData(bean);
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, String exceptionDetails) {
                super.onFailed(errorCode, errorInfo, exceptionDetails);
                cancelLoadDialog();
                // A page that did not load is asked for again by the next load-more.
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both finish calls are made because this request may have been started by either
                // gesture.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }

    private void showData(StudyTourBean bean) {
        // Page 1 means a first load or a refresh, so the old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            resultsBeans.clear();
        }

        List<StudyTourBean.DataBean.ResultsBean> results = bean.getData().getResults();
        // A null results list adds nothing, but the adapter is still set up or refreshed below.
        if (!(results == null)) {
            resultsBeans.addAll(results);
        }

        // The adapter and layout manager are created once, on the first successful response; later
        // responses only refresh the adapter.
        if (recordAdapter == null) {
            recordAdapter = new StudyTourListAdapter(resultsBeans);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling stays enabled even though nested scrolling is turned off
                    // below.
                    return true;
                }
            });
            recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    currentPosition = position;
                    // The item is looked up in the adapter's data at the tapped position, and its
                    // id is the only value passed to the detail screen.
                    StudyTourBean.DataBean.ResultsBean resultsBean = (StudyTourBean.DataBean.ResultsBean) adapter.getItem(position);
                    Intent intent = new Intent(StudyTourListActivity.this, StudyTourDetailActivity.class);
                    intent.putExtra("id",resultsBean.getId());
                    startActivity(intent);
                }
            });
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setAdapter(recordAdapter);
        } else {
            // The same resultsBeans list is handed back, followed by a full redraw.
            recordAdapter.setNewData(resultsBeans);
            recordAdapter.notifyDataSetChanged();
        }

        // Only an empty page 1 shows the empty view; an empty later page leaves the existing rows
        // in place.
        if (page == 1 && !(resultsBeans == null) && resultsBeans.isEmpty()) {
            recordAdapter.setEmptyView(getEmptyView());
            recordAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // The view is inflated without a parent so the adapter can attach it, and its name label
        // is forced visible.
        View view = LayoutInflater.from(this.act).inflate(R.layout.layout_empty_resource, null);
        TextView tv_name =  view.findViewById(R.id.name);
        tv_name.setVisibility(View.VISIBLE);
        return view;
    }

}
