/*
 * Shows one study-tour record: onBindFinish reads the record id from the intent and prepares three
 * lists, and every onResume calls getDetail, which fetches the record for that id and the current
 * child and hands it to showData. showData fills the text fields, rebuilds the answer and photo
 * adapters, and switches between the parent's feedback block and the record button depending on
 * whether a parent record exists. Because the fetch runs on each resume, returning from the
 * feedback screen shows feedback just added.
 */
package com.zenvetia.diibear.module.study_tour;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.study_tour.StudyTourDetailBean;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.study_tour.adapter.StudyTourDetailOneAdapter;
import com.zenvetia.diibear.module.study_tour.adapter.StudyTourDetailPicAdapter;
import com.zenvetia.diibear.module.study_tour.adapter.StudyTourParentPicAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;

/**
 * 督学记录详情: one record (int extra "id") with the school's answers and photos, and the parent's
 * feedback once given; without one, a button opens the feedback screen. Reloads on every return.
 */
public class StudyTourDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_back_content)
    TextView tvBackContent;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.layout_parent_record)
    LinearLayout layoutParentRecord;
    @BindView(R.id.tv_child_words)
    TextView tvChildWords;
    @BindView(R.id.tv_parent_words)
    TextView tvParentWords;
    @BindView(R.id.rv_parent_pic)
    RecyclerView rvParentPic;
    @BindView(R.id.btn_record)
    Button btnRecord;

    /**
     * The record id from the intent; it is sent with every fetch and passed on to the feedback
     * screen.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_tour_detail;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitle(getResources().getString(R.string.study_tour_detail));
        // A missing extra leaves -1, which is still sent as the id query value.
        id = getIntent().getIntExtra("id", -1);
        rvAnswer.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the answer list only; the two photo lists below are
        // laid out horizontally.
        rvAnswer.setNestedScrollingEnabled(false);
        rvPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvParentPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once means the record loads on first display and again after
        // every return, including from AddStudyTourActivity.
        getDetail();
    }

    @OnClick(R.id.btn_record)
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, AddStudyTourActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void getDetail() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", String.valueOf(id));
        // student is added only when a child is selected; otherwise the request carries the id
        // alone.
        if (GlobalParams.currentChild != null) {
            map.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        }
        HttpManager.get(ApiContainer.STUDY_TOUR_DETAIL, map, act, new HttpManager.OnResponse<StudyTourDetailBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The load dialog opened here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public StudyTourDetailBean analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // A reply without status 1 becomes null instead of being parsed, so onSuccess
                // leaves the screen unchanged.
                if (!object.has("status") || object.get("status").getAsInt() != 1) {
                    return null;
                }
                return JsonUtils.fromJson(result, StudyTourDetailBean.class);
            }

            @Override
            public void onSuccess(StudyTourDetailBean bean) {
                // Both the bean and its data must be present; otherwise the previous content
                // stays.
                if (bean != null && bean.getData() != null) {
                    showData(bean.getData());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showData(StudyTourDetailBean.DataBean data) {
        tvName.setText(data.getViewer());
        tvTime.setText(data.getRecord_date());
        tvDes.setText(data.getComment());
        tvBackContent.setText(data.getFeedback());
        // Null lists from the server are swapped for empty ones, so each adapter always gets a
        // list; new adapters are built on every reload.
        rvAnswer.setAdapter(new StudyTourDetailOneAdapter(data.getAnswers() == null
                ? new ArrayList<>() : data.getAnswers()));
        rvPic.setAdapter(new StudyTourDetailPicAdapter(R.layout.study_tour_list_pic_item, data.getPhotos() == null
                ? new ArrayList<>() : data.getPhotos(), this));
        StudyTourDetailBean.DataBean.ParentRecordBean record = data.getParent_record();
        // The two visibilities are opposite: with a parent record the feedback block shows and the
        // button hides, without one only the button shows.
        layoutParentRecord.setVisibility(record == null ? View.GONE : View.VISIBLE);
        btnRecord.setVisibility(record == null ? View.VISIBLE : View.GONE);
        // Parent texts and the parent photo adapter are set only when a record exists; otherwise
        // they keep what they held, hidden.
        if (record != null) {
            tvChildWords.setText(record.getChild_words());
            tvParentWords.setText(record.getParent_words());
            rvParentPic.setAdapter(new StudyTourParentPicAdapter(R.layout.study_tour_list_pic_item, record.getImages() == null
                    ? new ArrayList<>() : record.getImages(), this));
        }
    }
}
