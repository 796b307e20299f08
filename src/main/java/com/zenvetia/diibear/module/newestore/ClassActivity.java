/*
 * Lets the user pick one or more classes fetched from the server and hands the choice back to
 * AddActivity. initView sets up the title bar; initadapter then attaches a ClassAdapter over
 * rowList and calls getData, which loads "/api/guardians/klasses/" into rowList. Tapping an item's
 * child view flips that item's choice flag in place. The "完成" action collects the chosen items
 * into shortList, stores it in AddActivity's static classList, calls changeClass on AddActivity's
 * static instance and finishes.
 */
package com.zenvetia.diibear.module.newestore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.parentinvite.InviteClass;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newestore.adapter.ClassAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 班级列表
 */

public class ClassActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter's own backing list; changes made here appear once notifyDataSetChanged runs.
     */
    private List<InviteClass> rowList = new ArrayList<>();
    /**
     * Cleared and refilled on each confirm. AddActivity.classList then refers to this same list
     * object, not a copy.
     */
    private List<InviteClass> shortList = new ArrayList<>();
    private ClassAdapter classAdapter;

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.act_classada));
        titleBar.setRightText("完成");
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortList.clear();
                for (int i = 0;i<rowList.size();i++){
                    if (rowList.get(i).isChoice()){
                        shortList.add(rowList.get(i));
                    }
                }
                // With nothing chosen the tap does nothing and the screen stays open.
                if (shortList.size() == 0){
                    return;
                }
                // AddActivity.instance must be set when this runs, because changeClass is called
                // on it.
                AddActivity.classList = shortList;
                AddActivity.instance.changeClass();
                finish();
            }
        });
        //选择班级
        initadapter();


    }

    private void initadapter() {
        //班级
        classAdapter = new ClassAdapter(rowList);
        // The empty view shows while rowList has no items, for example before the request returns.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_empty_text, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        classAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(classAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //点击事件
        classAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped on the shared item object, so the confirm action sees it
                // when it scans rowList.
                InviteClass inviteClass = (InviteClass) adapter.getItem(position);
                if (inviteClass.isChoice()){
                    inviteClass.setChoice(false);
                }else {
                    inviteClass.setChoice(true);

                }

            }
        });
        //获取班级
        getData();
    }

    private void getData() {
        // The loading dialog is closed in onSuccess or onFailed.
        showLoadDialog();

        HttpManager.get("/api/guardians/klasses/",act , new HttpManager.OnResponse<List<InviteClass>>() {
            @Override
            public List<InviteClass> analyseResult(String result) {
                // Returns null when the response has no "data" key; otherwise it returns a
                // fixed-size list backed by the parsed array.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("data")) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("data").getAsJsonArray(),
                            InviteClass[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<InviteClass> result) {
                rowList.addAll(result);
                if (rowList.size() != 0) {
                    rowList.clear();
                }
                // An empty result marks load-more as ended; otherwise the items are added and the
                // load is marked complete.
                if (result.isEmpty()) {
                    classAdapter.loadMoreEnd();
                } else {
                    rowList.addAll(result);
                    classAdapter.loadMoreComplete();
                }
                // The full refresh also redraws items whose choice flags were toggled.
                classAdapter.notifyDataSetChanged();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int error, String message, String result) {
                super.onFailed(error, message, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

}
