/*
 * Shows the current child's assessment, loaded from the server and refreshed when the parent's own
 * assessment is saved. onBindFinish sets up the subject list and starts getData, whose response
 * fills the shared mList, the title and both comment views. The adapter and the row click handler
 * read the same mList, so each row opens the subject it shows. Saving goes through
 * AssessmentParentActivity, and only an OK result from that screen triggers a second getData.
 * Three question-mark views open help dialogs with fixed texts.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.zenvetia.diibear.model.AssessmentDetail;
import com.zenvetia.diibear.model.SubjectInfo;
import com.zenvetia.diibear.module.assessment.SubjectOverviewActivity;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newassessment.adapter.AssessmentResultAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.DrawLeftCenterButton;
import com.zenvetia.diibear.view.titlebar.CommonTitleBar;

import java.util.ArrayList;

/**
 * The current child's assessment (ASSESSMENT_DETAIL): the results per subject (a tap opens the
 * subject's overview), the teacher's comment and the parent's own assessment, which
 * btn_save_change opens {@link AssessmentParentActivity} to write or change.
 */
public class AssessmentDetailActivity extends BaseActivity {
    /**
     * Request code for AssessmentParentActivity; onActivityResult reloads only when it sees this
     * code together with RESULT_OK.
     */
    private static final int REQUEST_PARENT = 1;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.btn_save_change)
    DrawLeftCenterButton btn_save_change;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    @BindView(R.id.scroll_assessment)
    ScrollView scroll_assessment;
    @BindView(R.id.ll_teatcher_and_parent)
    LinearLayout ll_teatcher_and_parent;
    @BindView(R.id.assessment_parent_ask)
    ImageView assessmentParentAsk;

    /**
     * The adapter is built on this same list instance, so getData changes it in place and then
     * notifies the adapter.
     */
    private final ArrayList<SubjectInfo> mList = new ArrayList<>();
    private AssessmentResultAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment_detail;
    }

    @Override
    protected void onBindFinish() {
        titleBar.setTitle(getString(R.string.menu_school_assessment));
        rv_assessment.setLayoutManager(new LinearLayoutManager(act));
        // Keeps the list out of nested scrolling, so it does not scroll on its own within the
        // page.
        rv_assessment.setNestedScrollingEnabled(false);
        mAdapter = new AssessmentResultAdapter(mList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(act, SubjectOverviewActivity.class);
            intent.putExtra("detail", mList.get(position));
            intent.putExtra("title", mList.get(position).getDevelopment_domain());
            startActivity(intent);
        });
        rv_assessment.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Needs GlobalParams.currentChild to be set; its id is sent as a string under the key
        // "student".
        params.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        HttpManager.get(ApiContainer.ASSESSMENT_DETAIL, params, this, new HttpManager.OnResponse<AssessmentDetail>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public AssessmentDetail analyseResult(String body) {
                // Expects the body to be a JSON object and maps only its "data" member to
                // AssessmentDetail.
                JsonObject root = JsonParser.parseString(body).getAsJsonObject();
                return JsonUtils.fromJson(root.get("data"), AssessmentDetail.class);
            }

            @Override
            public void onSuccess(AssessmentDetail detail) {
                // A null detail leaves whatever the screen already showed.
                if (detail == null) {
                    return;
                }
                // The title set in onBindFinish is a placeholder until this name arrives.
                titleBar.setTitle(detail.getName());
                // Clearing first keeps a reload from duplicating rows; when results are null the
                // list simply ends up empty.
                mList.clear();
                if (detail.getResults() != null) {
                    mList.addAll(detail.getResults());
                }
                // A parent_star of 0 means no parent assessment, so the "none" text is shown.
                // Otherwise stars come first, then a space and the comment; for example 3 and
                // "Good" give "★★★☆☆ Good", and an empty comment leaves a trailing space.
                mAdapter.notifyDataSetChanged();
                ((TextView) ll_teatcher_and_parent.findViewById(R.id.tv_teacher_comment)).setText(detail.getTeacher_comment());
                ((TextView) ll_teatcher_and_parent.findViewById(R.id.tv_parent_comment)).setText(detail.getParent_star() == 0
                        ? getString(R.string.assessment_parent_none)
                        : stars(detail.getParent_star()) + " " + (TextUtils.isEmpty(detail.getParent_comment()) ? "" : detail.getParent_comment()));
            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog opened in onStart.
                cancelLoadDialog();
            }
        });
    }

    /** Five stars, the first n filled. */
    static String stars(int n) {
        // Always five characters: n of 2 gives "★★☆☆☆", n of 0 or less gives all hollow stars, and
        // n above 5 gives all filled ones.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            sb.append(i <= n ? '★' : '☆');
        }
        return sb.toString();
    }

    @OnClick({R.id.btn_save_change, R.id.assessment_parent_ask, R.id.assessment_page_ask})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_change:
                // The outcome comes back through onActivityResult with REQUEST_PARENT.
                startActivityForResult(new Intent(act, AssessmentParentActivity.class), REQUEST_PARENT);
                break;
            case R.id.assessment_parent_ask:
                showHelp(R.string.assessment_parent_help);
                break;
            case R.id.assessment_page_ask:
                showHelp(R.string.assessment_page_help);
                break;
            default:
                break;
        }
    }

    private void showHelp(int messageRes) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(act).setTitle(R.string.assessment_help_title).setMessage(messageRes)
                .setPositiveButton(R.string.assessment_ok, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or another request code leaves the data as it is; on success the whole
        // detail is fetched again.
        if (requestCode == REQUEST_PARENT && resultCode == RESULT_OK) {
            getData();
        }
    }
}
