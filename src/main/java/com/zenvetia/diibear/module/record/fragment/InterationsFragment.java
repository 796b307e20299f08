/*
 * Shows two lists on one screen: pending interactions, fetched in a single request, and history,
 * fetched in pages. After binding, initRecycle wires both adapters and the refresh callbacks, then
 * getData(true) loads the pending list, and its onSuccess starts getHistory(true), so history is
 * requested only after a pending response has been parsed. Pull-to-refresh is off, so later
 * history pages come from load-more, which advances page and appends. Both loaders write
 * empty-state messages into the shared tv_tips, with history appending to what pending wrote.
 */
package com.zenvetia.diibear.module.record.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.InterationsModel;
import com.zenvetia.diibear.module.base.BaseFragment;
import com.zenvetia.diibear.module.moments.InteractionsParentDetailActivity;
import com.zenvetia.diibear.module.record.adapter.InterationsAdapter;
import com.zenvetia.diibear.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterationsFragment extends BaseFragment {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.ref_refresh)
    TwinklingRefreshLayout refRefresh;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    //待处理
    private InterationsAdapter pendingAdapter;
    /**
     * The same list instance is held by pendingAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<InterationsModel> dataList = new ArrayList<>();

    //历史信息
    private InterationsAdapter historyAdapter;
    /**
     * Shared with historyAdapter in the same way; the click listener indexes into it by adapter
     * position.
     */
    private ArrayList<InterationsModel> dataHistory = new ArrayList<>();
    //当前分页页数
    private int page = 1;
    //当前分页数量
    private int page_size = 10;

    //审核（数量）
    private int num_of_pending_review = 0;
    //审核过的（数量）
    private int num_of_reviewed_by_myself = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interations;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initRecycle();
        getData(true);
    }

    /**
     * Must run before getData, since the network callbacks write into the lists and adapters
     * created here.
     */
    private void initRecycle() {
        // Re-created before the adapter is built so that the adapter and the field refer to the
        // same list.
        dataList = new ArrayList<>();
        pendingAdapter = new InterationsAdapter(R.layout.item_interactions, dataList, act);
        rvData.setLayoutManager(new LinearLayoutManager(act));
        // Neither list handles nested scroll events itself, leaving scrolling to the enclosing
        // parent.
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(pendingAdapter);
        pendingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, InteractionsParentDetailActivity.class);
                // The tapped row's photo batch is sent as "batch_id"; position indexes dataList
                // because that is the list this adapter shows.
                intent.putExtra("batch_id",dataList.get(position).getPhoto_batch());
                startActivity(intent);
            }
        });
        historyAdapter = new InterationsAdapter(R.layout.item_interactions, dataHistory, act);
        rv_history.setLayoutManager(new LinearLayoutManager(act));
        rv_history.setNestedScrollingEnabled(false);
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, InteractionsParentDetailActivity.class);
                intent.putExtra("batch_id",dataHistory.get(position).getPhoto_batch());
                startActivity(intent);
            }
        });
        // Pull-down refresh is disabled, so onRefresh runs only if a refresh is started some other
        // way; load-more stays active.
        refRefresh.setEnableRefresh(false);
        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getHistory(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request, e.g. from 2 to 3; if page 3 fails or returns null
                // it is set back to 2, and the next load-more asks for 3 again.
                page = page + 1;
                getHistory(false);
            }
        });
    }

    /**
     * Fetches the pending interactions with no paging parameters; isRefresh picks between
     * replacing the list and appending, and between the two indicator stop calls.
     */
    private void getData(boolean isRefresh) {
        if(isRefresh){
            getCount();
        }
        String url = ApiContainer.API_HOST + "/api/gallery/interactions/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // If building the cookie header throws, the error is printed and the request goes out
            // without a Cookie header.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<List<InterationsModel>>() {
            @Override
            public List<InterationsModel> analyseResult(String result) {
                // Expects a JSON object whose "data" member is an array; without "data" the result
                // is null, which onSuccess treats as empty.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(jsonArray, InterationsModel[].class));
                }
                return null;
            }

            @Override
            public void onFailed(int code, String message, String jsonStr) {
                super.onFailed(code, message, jsonStr);
                // Stops whichever indicator this call started; onCompleted below does the same, so
                // both paths leave the layout idle.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(List<InterationsModel> data) {
                if (data != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        dataList.addAll(data);
                        // An empty but non-null array also shows the no-new message.
                        if(dataList.size() <= 0){
                            tv_tips.setText(getResources().getString(R.string.moment_interations_nonew));
                        }
                    } else {
                        if (data != null) {
                            dataList.addAll(data);
                        }
                        refRefresh.finishLoadmore();
                    }
                    pendingAdapter.notifyDataSetChanged();
                }else{
                    // A null result clears any earlier pending rows and shows the no-new message.
                    dataList.clear();
                    tv_tips.setText(getResources().getString(R.string.moment_interations_nonew));
                    pendingAdapter.notifyDataSetChanged();
                }
                // Runs on every onSuccess, including after a null result, so history is always
                // reloaded in refresh mode with the current page value.
                getHistory(true);
            }
        });
    }

    /**
     * Fetches one history page using page and page_size; refresh mode replaces dataHistory and
     * load-more appends to it.
     */
    private void getHistory(boolean isRefresh){
        if(isRefresh){
            getCount();
        }
        String url = ApiContainer.API_HOST + "/api/gallery/history/interactions/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("page_size",String.valueOf(page_size));
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<List<InterationsModel>>() {
            @Override
            public List<InterationsModel> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    // History uses a different shape from the pending list: "data" is an object
                    // and the rows are in its "results" array.
                    JsonObject dataobj = jsonObject.get("data").getAsJsonObject();
                    if (dataobj.has("results")) {
                        JsonArray jsonArray = dataobj.get("results").getAsJsonArray();
                        return Arrays.asList(JsonUtils.fromJson(jsonArray, InterationsModel[].class));
                    }

                }
                return null;
            }

            @Override
            public void onFailed(int code, String message, String jsonStr) {
                super.onFailed(code, message, jsonStr);
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // The page that failed is asked for again by the next load-more.
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(List<InterationsModel> data) {
                if (data != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataHistory.clear();
                        dataHistory.addAll(data);
                        if(dataHistory.size() <= 0){
                            // Appended on a new line after the trimmed pending message, so when
                            // both lists are empty the two messages appear together.
                            tv_tips.setText(tv_tips.getText().toString().trim() + "\n" + getResources().getString(R.string.moment_interations_nohistory));
                        }
                    } else {
                        if (data != null) {
                            dataHistory.addAll(data);
                        }
                        refRefresh.finishLoadmore();
                    }
                    historyAdapter.notifyDataSetChanged();
                }else{
                    // A null result on load-more moves page back so the same page is requested
                    // again; on refresh, a null result leaves the existing history rows as they
                    // are.
                    if (!isRefresh) {
                        page--;
                    }
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called at the start of each refresh-mode load, so startup calls it twice, once from getData
     * and once from getHistory; its body is empty.
     */
    private void getCount() {
    }
}
