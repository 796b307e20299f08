/*
 * Shows the current child's surveys as a paged list fetched from the server, with the page index
 * and page size sent as query parameters. The first page loads on bind with a loading dialog.
 * Pull-to-refresh restarts at page 0 without the dialog. Stopping a downward scroll at the last
 * row loads the next page, but only when the previous response was full. Every response goes
 * through getSurveyData, whose onSuccess either replaces the list (page 0) or appends to it while
 * keeping preListSize in step with the adapter; tapping a row opens the detail screen for a
 * result, and an OK result marks that row filled.
 */
package com.zenvetia.diibear.module.newsurvey;

import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.newsurvey.TeacherSurvey;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newsurvey.adapter.NewSurveyTeacherAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists the current child's surveys in pages of pageSize items, with pull-to-refresh and
 * loading of the next page when scrolling stops at the end.
 */
public class NewSurveyListActivity extends BaseActivity {
    /**
     * Extra keys for the detail screen's intent; in this class only the id, title, description and
     * fill keys are put.
     */
    public static final String EXTRA_SURVEY_ID = "surveyId";
    public static final String EXTRA_SURVEY_TITLE = "surveyTitle";
    public static final String EXTRA_SURVEY_DESCRIPTION = "surveyDescription";
    public static final String EXTRA_SURVEY_IS_MANDATORY = "survey_is_mandatory";

    public final static String EXTRA_SURVEY_STUDENT_ID = "survey_student_id";
    public static final String EXTRA_SURVEY_FILL = "surveyFill";
    /**
     * Passed to startActivityForResult; onActivityResult acts on resultCode alone.
     */
    public static final int REQUEST_CODE_SURVEY_DETAIL = 1;
    private NewSurveyTeacherAdapter surveyListAdapter;
    /**
     * Passed to the adapter at construction and never reassigned afterwards; it is changed in
     * place, and each change is followed by a range notify call.
     */
    private ArrayList<TeacherSurvey> surveyList = new ArrayList<>();
    /**
     * Row of the last tapped survey, read by onActivityResult; it stays -1 until a row is tapped.
     */
    private int clickPosition = -1;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ptr_layout_teacher)
    PtrFrameLayout ptr_layout_teacher;
    @BindView(R.id.rv_survey_teacher)
    RecyclerView rv_survey_teacher;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Zero-based page index sent as "page". Pull-to-refresh resets it to 0, load-more increments
     * it, and onFailed steps it back.
     */
    private int currentPage = 0;
    /**
     * Rows requested per page; a response shorter than this ends paging.
     */
    private int pageSize = 5;
    /**
     * Number of rows the adapter was last told about; it is the start of the next insert range and
     * the size of the range removed on refresh.
     */
    private int preListSize;
    /**
     * Set by onScrolled when the user moves down with the last row visible; consumed and cleared
     * when scrolling goes idle.
     */
    private boolean scrollDown = false;
    /**
     * Whether another page may exist, taken from the size of the last non-empty response; false
     * until the first response arrives.
     */
    private boolean hasNext = false;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_teachers_survey;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitle(R.string.title_survey);
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSurveyListActivity.this.finish();
            }
        });
        // initView must run before getSurveyData, because onSuccess uses the adapter created
        // there.
        initView();
        // First page, shown with the loading dialog.
        getSurveyData(true);

    }



    private void initView() {
        surveyListAdapter = new NewSurveyTeacherAdapter(surveyList);

        final MaterialHeader header = new MaterialHeader(act);
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.main_green_color)});
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(ptr_layout_teacher);
        ptr_layout_teacher.setHeaderView(header);
        ptr_layout_teacher.addPtrUIHandler(header);
        // Pull-to-refresh starts over from page 0 without the dialog; onCompleted or onFailed ends
        // the refresh animation.
        ptr_layout_teacher.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 0;
                getSurveyData(false);
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(act, RecyclerView.VERTICAL, false);
        rv_survey_teacher.setLayoutManager(linearLayoutManager);
        rv_survey_teacher.setAdapter(surveyListAdapter);

        rv_survey_teacher.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more fires only when scrolling settles after a downward drag that reached
                // the last row, so one gesture triggers at most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext) {
                        currentPage++;
                        getSurveyData(true);
                    }
                    // Cleared even when hasNext is false, so a later idle state without a new
                    // downward scroll does not request again.
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getItemCount() - 1 is the last adapter position, e.g. 4 when five surveys are
                // loaded; dy > 0 limits the check to downward movement.
                if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && dy > 0) {
                    scrollDown = true;
                }
            }
        });

        surveyListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickPosition = position;
                TeacherSurvey teacherSurvey = surveyList.get(position);
                Intent intent = new Intent(act, NewSurveyTeacherDetailActivity.class);
                intent.putExtra(EXTRA_SURVEY_ID, teacherSurvey.getId());
                intent.putExtra(EXTRA_SURVEY_TITLE, teacherSurvey.getTitle());
                intent.putExtra(EXTRA_SURVEY_DESCRIPTION, teacherSurvey.getDescription());
                // Expired surveys are sent with the fill flag true whatever isFilled reports;
                // other surveys pass their own filled state.
                if (teacherSurvey.isExpire()){
                    intent.putExtra(EXTRA_SURVEY_FILL,true);
                }else {
                    intent.putExtra(EXTRA_SURVEY_FILL,teacherSurvey.isFilled());
                }
                startActivityForResult(intent, REQUEST_CODE_SURVEY_DETAIL);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks the survey at clickPosition filled and redraws only that row.
        if (resultCode == RESULT_OK) {
            surveyList.get(clickPosition).setFilled(true);
            surveyListAdapter.notifyItemChanged(clickPosition);
        }
    }


    private void getSurveyData(final boolean isShowDialog) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // With currentPage 2 and pageSize 5, the query carries page=2 and number=5.
        params.put("page", String.valueOf(currentPage));
        params.put("number", String.valueOf(pageSize));
        // The path embeds the current child's id, so GlobalParams.currentChild must be set before
        // this runs.
        HttpManager.get(String.format("/api/student/%1$s/surveys/", GlobalParams.currentChild.getId()),params, this, new HttpManager.OnResponse<ArrayList<TeacherSurvey>>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                // Clears both progress indicators, whichever way the request was started.
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public void onFailed(int status, String message, String whole) {
                super.onFailed(status, message, whole);
                // A failed "load more" asks for the same page again next time.
                if (currentPage > 0) {
                    currentPage--;
                }
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public ArrayList<TeacherSurvey> analyseResult(String string) {
                // A body starting with '{' is an object rather than the expected array, so it
                // yields null, which falls into onSuccess's empty branch.
                if (string.startsWith("{")){
                    return null;
                }
                Type type = new TypeToken<ArrayList<TeacherSurvey>>() {
                }.getType();
                return JsonUtils.fromJson(string, type);
            }

            @Override
            public void onSuccess(ArrayList<TeacherSurvey> result) {
                if (result != null && result.size() > 0) {
                    // A full page means another may follow: with pageSize 5, five results set
                    // hasNext true and three set it false.
                    if (result.size() < pageSize) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    // Later pages append: with 5 rows shown and 5 new ones, positions 5 to 9 are
                    // reported inserted and preListSize becomes 10.
                    if (currentPage > 0) {
                        surveyList.addAll(result);
                        surveyListAdapter.notifyItemRangeInserted(preListSize, result.size());
                        preListSize = surveyList.size();
                    } else {
                        // Page 0 replaces everything: the old preListSize rows are reported
                        // removed before the new rows are reported inserted from position 0.
                        surveyList.clear();
                        if (preListSize != 0) {
                            surveyListAdapter.notifyItemRangeRemoved(0, preListSize);
                        } surveyList.addAll(result);
                        surveyListAdapter.notifyItemRangeInserted(0, surveyList.size());
                        preListSize = surveyList.size();
                    }
                } else {
                    // An empty or null page stops paging and leaves the shown list as it was,
                    // including on a refresh.
                    hasNext = false;
                    showToast("暂无数据");

                }
            }
        });
    }

}
