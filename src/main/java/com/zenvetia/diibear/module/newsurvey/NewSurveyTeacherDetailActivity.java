/*
 * Loads one survey for a student from the server and builds it as a vertical list of question
 * views, then checks and submits the answers. onBindFinish reads the survey id, student id and
 * flags from the launching Intent, then obtainDetail fetches the questions. For each question,
 * obtainDetail adds either a classic widget or a per-post widget to llSurveyDetail and keeps it in
 * one of six typed lists. submitSurveyAnswer checks the layout's children in page order, then
 * builds the request from those six lists, so the lists and the layout must hold the same views.
 * An optional signature area sits at the end and feeds needSign, isSign and signPath. When a
 * mandatory survey fails to load or submit, a Handler message sets the back icon.
 */
package com.zenvetia.diibear.module.newsurvey;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.king.signature.PaintActivity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.newsurvey.IsPopBean;
import com.zenvetia.diibear.model.newsurvey.IsPopListBean;
import com.zenvetia.diibear.model.newsurvey.SurveyWriteDetail;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newsurvey.widget.NewSurveyMultiChoiceItem;
import com.zenvetia.diibear.module.newsurvey.widget.NewSurveySingleChoiceItem;
import com.zenvetia.diibear.module.newsurvey.widget.NewWriteTeacherSurveyItem;
import com.zenvetia.diibear.module.newsurvey.widget.WriteTeacherSurveyItem;
import com.zenvetia.diibear.module.newsurvey.widget.WriteTeacherSurveyMultiChoiceItem;
import com.zenvetia.diibear.module.newsurvey.widget.WriteTeacherSurveySingleChoiceItem;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NewSurveyTeacherDetailActivity extends BaseActivity {
    /**
     * Message code that mHandler turns into a back-arrow icon on the title bar. It is sent when a
     * mandatory survey cannot be loaded (offline or request failed) or when its submission does
     * not succeed.
     */
    private static final int UPDATE_LEFT_ICON = 1012; // 更新左上角图标

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.text_survey_title)
    CustomerTextView textSurveyTitle;
    @BindView(R.id.text_survey_description)
    CustomerTextView textSurveyDescription;
    @BindView(R.id.scroll_question)
    ScrollView scrollQuestion;
    @BindView(R.id.text_survey_submit)
    CustomerTextView textSurveySubmit;
    @BindView(R.id.ll_survey_detail)
    LinearLayout llSurveyDetail;
    @BindView(R.id.activity_survey_detail)
    RelativeLayout rlSurveyDetail;
    @BindView(R.id.rl_survey_submit)
    RelativeLayout rlSurveySubmit;
    @BindView(R.id.check_anonymity)
    CheckBox checkAnonymity;


    /**
     * Stays -1 when the Intent carries no "surveyId"; onBindFinish only calls obtainDetail for ids
     * above zero, so the page then stays empty.
     */
    private int surveyId = -1;
    /**
     * Values above zero are sent as student_id; otherwise both loading and submitting fall back to
     * GlobalParams.currentChild's id.
     */
    private long Survey_studentId = -1;


    /**
     * Read from the "surveyFill" extra. It hides the submit bar, is passed to every item's
     * bindDetail, and decides whether keyboardListener is registered, so onDestroy must test it
     * the same way before removing the listener.
     */
    private boolean fill;
    /**
     * Overwritten for every question in obtainDetail's loop, so the last question returned decides
     * whether a signature is required.
     */
    private boolean needSign;
    /**
     * Becomes true either when the server already holds a signature image or when PaintActivity
     * returns a file that decodes to a bitmap; submit is blocked while needSign is set and this is
     * false.
     */
    private boolean isSign;
    private boolean is_mandatory;
    /**
     * Local file path returned by PaintActivity; it stays empty until a signature is drawn and is
     * only sent when non-empty.
     */
    private String signPath = "";

    /**
     * The first three lists hold the classic widgets and the next three the per-post
     * ("check_post") widgets; each view in them is also a child of llSurveyDetail, and submit
     * reads answers from these lists.
     */
    private ArrayList<WriteTeacherSurveySingleChoiceItem> singleChoiceItemList = new ArrayList<>();
    private ArrayList<WriteTeacherSurveyMultiChoiceItem> multiChoiceItemList = new ArrayList<>();
    private ArrayList<WriteTeacherSurveyItem> questionItemList = new ArrayList<>();
    private ArrayList<NewSurveySingleChoiceItem> singleMoreChoiceItemList = new ArrayList<>();
    private ArrayList<NewSurveyMultiChoiceItem> multiMoreChoiceItemList = new ArrayList<>();
    private ArrayList<NewWriteTeacherSurveyItem> questionMoreItemList = new ArrayList<>();
    /**
     * Assigned only when obtainDetail builds the signature section; onActivityResult draws the
     * returned signature into it.
     */
    ImageView ivShow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_survey_detail;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        titleBar.setTitle(R.string.title_survey_detail);
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Survey id, student id and the mandatory flag come from the launching Intent, with -1 /
        // false as defaults when an extra is absent.
        surveyId = getIntent().getIntExtra("surveyId", -1);
        Survey_studentId = getIntent().getLongExtra("survey_student_id", -1);
        is_mandatory = getIntent().getBooleanExtra("survey_is_mandatory", false);
        String title = getIntent().getStringExtra("surveyTitle");
        String description = getIntent().getStringExtra("surveyDescription");

        textSurveyTitle.setText(title);
        textSurveyDescription.setText(description);

        fill = getIntent().getBooleanExtra("surveyFill", false);
        // When the survey is marked filled, the submit bar stays hidden; otherwise a layout
        // listener shows or hides it depending on whether the soft keyboard appears to be open.
        if (fill) {
            rlSurveySubmit.setVisibility(View.GONE);
        } else {
            rlSurveyDetail.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        if (surveyId > 0) {
            obtainDetail();
        }
    }

    /**
     * Asks the server whether a pop-up applies to this survey; a true answer leads to
     * getIsPopList, false reloads the survey through obtainDetail, and a null result does nothing.
     */
    private void getIsPop() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("survey", String.valueOf(surveyId));

        HttpManager.get("/api/new_app_survey/diishier_pop/", map, act, new HttpManager.OnResponse<IsPopBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }


            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                cancelLoadDialog();
            }


            @Override
            public IsPopBean analyseResult(String json) {
                return JsonUtils.fromJson(json, IsPopBean.class);
            }

            @Override
            public void onSuccess(IsPopBean result) {
                if (result != null) {
                    if (result.isPop()) {
                        getIsPopList();
                    } else {
                        obtainDetail();
                    }
                }
            }


        });
    }

    /**
     * 获取园方列表
     */
    private void getIsPopList() {
        ArrayMap<String, String> params = new ArrayMap<>();

        // Requests a list with no query parameters; on success the result's status is read but
        // nothing else is done with it.
        HttpManager.get("/api/vehiclevenue/vehicle_application/principal_teacher_list/", params, act, new HttpManager.OnResponse<IsPopListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();

            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                cancelLoadDialog();
            }

            @Override
            public IsPopListBean analyseResult(String json) {
                return JsonUtils.fromJson(json, IsPopListBean.class);
            }

            @Override
            public void onSuccess(IsPopListBean result) {
                if (result != null) {
                    result.getStatus();
                }
            }

        });
    }

    /**
     * 設置調查分數接口
     *
     * @param array
     */
    private void setTeacherObject(JsonArray array) {
        // Posts the survey id with the given evaluation_objects array; when the reply has status 1
        // the survey detail is fetched again through obtainDetail.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("survey", surveyId);
        jsonObject.add("evaluation_objects", array);
        HttpManager.post("/api/new_app_survey/diishier_set/", jsonObject, this, new HttpManager.OnResponse<String>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public String analyseResult(String json) {
                LogUtils.d("submitSurveyAnswer>>" + json);
                return json;
            }

            @Override
            public void onSuccess(String result) {
                // The reply is parsed as a JSON object and only a "status" field equal to 1
                // triggers the reload; any other status, or a missing status, leaves the page as
                // it is.
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject jo = jsonElement.getAsJsonObject();
                if (jo.has("status")) {
                    int status = jo.get("status").getAsInt();
                    if (status == 1) {
                        obtainDetail();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, String error) {

            }
        });
    }


    /**
     * Fetches the survey's questions and renders them. With no network it returns at once and only
     * restores the back icon for mandatory surveys, so no request or loading dialog is started.
     */
    private void obtainDetail() {
        if (!Utils.isNetworkConnected()) {
            if (is_mandatory) {
                mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
            }
            return;
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("survey", String.valueOf(surveyId));
        if (Survey_studentId > 0) {
            params.put("student_id", String.valueOf(Survey_studentId));
        } else {
            // Requires GlobalParams.currentChild to be set whenever no student id was passed in.
            params.put("student_id", String.valueOf(GlobalParams.currentChild.getId()));
        }
        HttpManager.get("/api/new_app_survey/view_survey/", params, this, new HttpManager.OnResponse<ArrayList<SurveyWriteDetail>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                // Failure only affects mandatory surveys, where the back icon is set so the user
                // can leave the page.
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }


            @Override
            public ArrayList<SurveyWriteDetail> analyseResult(String json) {
                LogUtils.d("survey list=" + json);
                // A TypeToken is needed because the reply is a JSON array that is deserialized
                // into a generic ArrayList.
                return JsonUtils.fromJson(json, new TypeToken<ArrayList<SurveyWriteDetail>>() {
                }.getType());
            }

            @Override
            public void onSuccess(ArrayList<SurveyWriteDetail> result) {
                // An empty or null list adds nothing, not even the signature section.
                if (result == null || result.size() == 0) {
                    return;
                }
                // Numbers the questions shown to the user and skips type 3 entries, which are
                // text-only blocks. For example, types single, 3, multi get my_index 0, unset and
                // 1, so the visible numbering has no gap.
                int index = 0;
                for (int i = 0; i < result.size(); i++) {
                    SurveyWriteDetail sd = result.get(i);
                    if (sd.getType() == 3) {

                    } else {
                        sd.setMy_index(index);
                        index++;
                    }
                }
                for (int i = 0; i < result.size(); i++) {
                    SurveyWriteDetail detail = result.get(i);
                    // If any question is marked real-name, the anonymity checkbox is hidden, so
                    // is_anonymous is then always sent as "0".
                    if (detail.isIs_realname()) {
                        checkAnonymity.setVisibility(View.GONE);
                    }
                    needSign = detail.isNeed_sign();
                    switch (detail.getType()) {
                        case SurveyWriteDetail.TYPE_SINGLE_CHOICE:
                            // check_post chooses the per-post widgets, whose answers are collected
                            // per post; otherwise the classic widgets with a single answer are
                            // used.
                            if (detail.isCheck_post()) {
                                addMoreSingleChoiceItemToPage(detail.getMy_index(), detail);
                            } else {
                                addSingleChoiceItemToPage(detail.getMy_index(), detail);
                            }

                            break;
                        case SurveyWriteDetail.TYPE_MULTI_CHOICE:
                            if (detail.isCheck_post()) {
                                addMoreMultiChoiceItemToPage(detail.getMy_index(), detail);
                            } else {
                                addMultiChoiceItemToPage(detail.getMy_index(), detail);
                            }
                            break;
                        case SurveyWriteDetail.TYPE_QUESTION:
                            if (detail.isCheck_post()) {
                                addMoreQuestionItemToPage(detail.getMy_index(), detail);
                            } else {
                                addQuestionItemToPage(detail.getMy_index(), detail);
                            }
                            break;
                        // Type 3 reuses the signature layout as a plain text block that shows the
                        // title, with the signing area and required marker hidden, and it is not
                        // added to any answer list.
                        case 3:
                            View view = LayoutInflater.from(act).inflate(R.layout.activity_survey_signature, llSurveyDetail, false);

                            TextView iv_remark = view.findViewById(R.id.iv_remark);
                            TextView textRequireIndicator = view.findViewById(R.id.text_require_indicator);
                            RelativeLayout sign_rl = view.findViewById(R.id.sign_rl);

                            sign_rl.setVisibility(View.GONE);
                            textRequireIndicator.setVisibility(View.GONE);
                            iv_remark.setText(detail.getTitle());
                            llSurveyDetail.addView(view);
                            break;
                    }
                }

                // The signature section is appended after every question, so it is always the last
                // child of llSurveyDetail.
                if (needSign) {
                    View view = LayoutInflater.from(act).inflate(R.layout.activity_survey_signature, llSurveyDetail, false);
                    ivShow = view.findViewById(R.id.iv_show);

                    TextView textRequireIndicator = view.findViewById(R.id.text_require_indicator);
                    if (needSign) {
                        textRequireIndicator.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout sign_rl = view.findViewById(R.id.sign_rl);
                    // Any existing signature is taken from the first question in the reply.
                    if (result.size() != 0) {
                        SurveyWriteDetail detail = result.get(0);
                        if (!TextUtils.isEmpty(detail.getSignature())) {
                            Glide.with(act).asBitmap().load(detail.getSignature())
                                    .apply(new RequestOptions().fitCenter().dontAnimate())
                                    .into(ivShow);
                            // When a signature already exists, the area is disabled so a stored
                            // signature is shown rather than redrawn, and it counts as signed.
                            sign_rl.setEnabled(false);
                            isSign = true;
                        }
                    }
                    // Tapping the area opens the drawing screen; its result comes back through
                    // onActivityResult with request code 100.
                    sign_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openBlank();
                        }
                    });

                    llSurveyDetail.addView(view);
                }
            }

        });
    }

    /**
     * Each add helper follows the same steps: create the widget, bind it with its display number
     * and the fill flag, record it in the matching list for submit, and append it to the page so
     * validation can reach it.
     */
    private void addQuestionItemToPage(int index, SurveyWriteDetail detail) {
        WriteTeacherSurveyItem questionItem = new WriteTeacherSurveyItem(this);
        questionItem.bindDetail(index, fill, detail);
        questionItemList.add(questionItem);
        llSurveyDetail.addView(questionItem);
    }

    private void addMultiChoiceItemToPage(int index, SurveyWriteDetail detail) {
        WriteTeacherSurveyMultiChoiceItem multiChoiceItem = new WriteTeacherSurveyMultiChoiceItem(this);
        multiChoiceItem.bindDetail(index, fill, detail);
        multiChoiceItemList.add(multiChoiceItem);
        llSurveyDetail.addView(multiChoiceItem);
    }

    private void addSingleChoiceItemToPage(int index, SurveyWriteDetail detail) {
        WriteTeacherSurveySingleChoiceItem singleChoiceItem = new WriteTeacherSurveySingleChoiceItem(this);
        singleChoiceItem.bindDetail(index, fill, detail);
        singleChoiceItemList.add(singleChoiceItem);
        llSurveyDetail.addView(singleChoiceItem);
    }

    /**
     * Per-post variant. During submit its detail's posts are walked together with the widget's
     * inputs to build post_answers.
     */
    private void addMoreSingleChoiceItemToPage(int index, SurveyWriteDetail detail) {
        NewSurveySingleChoiceItem singleChoiceItem = new NewSurveySingleChoiceItem(this);
        singleChoiceItem.bindDetail(index, fill, detail);
        singleMoreChoiceItemList.add(singleChoiceItem);
        llSurveyDetail.addView(singleChoiceItem);
    }

    private void addMoreMultiChoiceItemToPage(int index, SurveyWriteDetail detail) {
        NewSurveyMultiChoiceItem multiChoiceItem = new NewSurveyMultiChoiceItem(this);
        multiChoiceItem.bindDetail(index, fill, detail);
        multiMoreChoiceItemList.add(multiChoiceItem);
        llSurveyDetail.addView(multiChoiceItem);
    }

    private void addMoreQuestionItemToPage(int index, SurveyWriteDetail detail) {
        NewWriteTeacherSurveyItem questionItem = new NewWriteTeacherSurveyItem(this);
        questionItem.bindDetail(index, fill, detail);
        questionMoreItemList.add(questionItem);
        llSurveyDetail.addView(questionItem);
    }


    /**
     * Only the submit button is bound here, and it runs validation and submission.
     */
    @OnClick(R.id.text_survey_submit)
    void click(View v) {
        switch (v.getId()) {
            case R.id.text_survey_submit:
                submitSurveyAnswer();
                break;
        }
    }

    //打开签字对话框
    public void openBlank() {
        // Request code 100 must match the check in onActivityResult; the extras ask the drawing
        // screen for an uncropped PNG.
        Intent intent = new Intent(this, PaintActivity.class);
        intent.putExtra("crop", false);
        intent.putExtra("format", "PNG");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path that cannot be decoded leaves isSign unchanged, although signPath has already
        // been replaced and will be sent. ivShow exists here because the signing area is only
        // built together with it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            signPath = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(signPath);
            if (bitmap != null) {
                ivShow.setImageBitmap(bitmap);
                isSign = true;
            }

        }
    }

    /**
     * Runs in three stages: first every child of llSurveyDetail is checked in page order and the
     * first one that fails is scrolled into view and warned, then the signature is checked, and
     * only then is the form built and posted.
     */
    private void submitSurveyAnswer() {
        //先判斷是否有沒填的項目
        int itemCount = llSurveyDetail.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = llSurveyDetail.getChildAt(i);
            if (view instanceof WriteTeacherSurveySingleChoiceItem) {
                WriteTeacherSurveySingleChoiceItem item = (WriteTeacherSurveySingleChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof NewSurveySingleChoiceItem) {
                NewSurveySingleChoiceItem item = (NewSurveySingleChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof NewSurveyMultiChoiceItem) {
                NewSurveyMultiChoiceItem item = (NewSurveyMultiChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof WriteTeacherSurveyMultiChoiceItem) {
                WriteTeacherSurveyMultiChoiceItem item = (WriteTeacherSurveyMultiChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof WriteTeacherSurveyItem) {
                WriteTeacherSurveyItem item = (WriteTeacherSurveyItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof NewWriteTeacherSurveyItem) {
                NewWriteTeacherSurveyItem item = (NewWriteTeacherSurveyItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            }
        }


        // A required signature counts as given either when it was loaded from the server or after
        // a decodable drawing returned.
        if (needSign && !isSign) {
            showToast(getResources().getString(R.string.please_sign));
            return;
        }


        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("survey", String.valueOf(surveyId));
        // The anonymity choice is sent as the string "1" or "0".
        if (checkAnonymity.isChecked()) {
            params.put("is_anonymous", "1");
        } else {
            params.put("is_anonymous", "0");
        }
        if (!TextUtils.isEmpty(signPath)) {
            params.put("signature", signPath);
        }
        // The answers go under the student the survey was loaded for.
        params.put("student_id", String.valueOf(Survey_studentId > 0 ? Survey_studentId : GlobalParams.currentChild.getId()));

        // Questions are appended by widget kind (new single, classic single, new multi, classic
        // multi, new text, classic text), not in page order.
        JsonArray questionsArray = new JsonArray();
        int childIndex;

        //新單選
        for (NewSurveySingleChoiceItem choiceItem : singleMoreChoiceItemList) {
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            // A negative result from getIsOneNoChoice means this question is left out of the
            // payload.
            if (choiceItem.getIsOneNoChoice() < 0) {
                continue;
            }

            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());

            JsonArray post_answers = new JsonArray();
            // Each post has its own RadioGroup. The position of the checked RadioButton is used as
            // an index into detail.getOptions(), so the group's children must line up one-to-one
            // with the options; for example, the third button checked sends options[2]'s id.
            for (SurveyWriteDetail.Option option : detail.getPosts()) {
                JsonObject postObject = new JsonObject();
                childIndex = 0;
                while (childIndex < option.getRadioGroup().getChildCount()) {//所有選項的層
                    View child = option.getRadioGroup().getChildAt(childIndex);
                    if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
                        postObject.addProperty("option_id", detail.getOptions().get(childIndex).getId());
                        // evaluation_object is always sent as 0 in these post answers.
                        postObject.addProperty("evaluation_object", 0);
                        postObject.addProperty("post", option.getId());
                        postObject.addProperty("option_answer_remark", option.getOption_answer_remark());
                        post_answers.add(postObject);
                    }
                    childIndex++;
                }
            }
            jo.add("post_answers", post_answers);
            questionsArray.add(jo);
        }

        //原單選
        for (WriteTeacherSurveySingleChoiceItem choiceItem : singleChoiceItemList) {
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            if (choiceItem.getCheckedOptionId() < 0) {
                continue;
            }

            // The answer is the single checked option id. Any option remark overwrites the
            // previous one, so only the last non-empty remark among the options is sent.
            jo.addProperty("answer", choiceItem.getCheckedOptionId());
            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());
            List<SurveyWriteDetail.Option> options = detail.getOptions();
            for(int i=0;i<options.size();i++){
                SurveyWriteDetail.Option option = options.get(i);
                if(!TextUtils.isEmpty(option.getOption_answer_remark())){
                    jo.addProperty("option_answer_remark",option.getOption_answer_remark());
                }
            }


            questionsArray.add(jo);
        }

        //新多選
        for (NewSurveyMultiChoiceItem choiceItem : multiMoreChoiceItemList) {
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            if (choiceItem.getIsOneNoChoice() < 0) {
                continue;
            }
            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());
            JsonArray post_answers = new JsonArray();
            for (SurveyWriteDetail.Option option : detail.getPosts()) {
                // The checked boxes of one post are joined with commas as option ids. For example,
                // option ids 11, 12 and 13 with boxes 0 and 2 checked give "11,13". A post with
                // nothing checked adds no entry.
                StringBuilder builder = new StringBuilder();
                JsonObject postObject = new JsonObject();
                for (int i = 0; i < option.getMuiti().getChildCount(); i++) {
                    View v = option.getMuiti().getChildAt(i);
                    if (v instanceof CheckBox && ((CheckBox) v).isChecked()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(detail.getOptions().get(i).getId());
                    }
                }

                if (!TextUtils.isEmpty(builder.toString())) {
                    postObject.addProperty("option_id", builder.toString());
                    postObject.addProperty("evaluation_object", 0);
                    postObject.addProperty("post", option.getId());
                    post_answers.add(postObject);
                }

            }
            jo.add("post_answers", post_answers);
            questionsArray.add(jo);
        }


        //原多選
        for (WriteTeacherSurveyMultiChoiceItem choiceItem : multiChoiceItemList) {
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            ArrayList<Integer> checkedOptionIdList = choiceItem.getCheckedOptionIdList();
            // A multi-choice question with no checked option is left out of the payload.
            if (checkedOptionIdList.size() <= 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            // Ids are joined in the order getCheckedOptionIdList returns them, for example [4, 7]
            // gives "4,7".
            for (int id : checkedOptionIdList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
            jo.addProperty("answer", builder.toString());

            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());
            questionsArray.add(jo);
        }

        //新文本
        for (NewWriteTeacherSurveyItem choiceItem : questionMoreItemList) {
            // The first validation pass has already checked this view, so this normally passes; if
            // it fails, the item is warned and skipped while the rest still go out.
            if (!choiceItem.checkCanSubmit()) {
                scrollToView(choiceItem);
                choiceItem.warn();
                continue;
            }
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            // getIsOneNoFill returning false leaves the question out.
            if (!choiceItem.getIsOneNoFill()) {
                continue;
            }
            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());
            JsonArray post_answers = new JsonArray();
            for (SurveyWriteDetail.Option option : detail.getPosts()) {
                JsonObject postObject = new JsonObject();
                // Only posts with non-empty content are sent, each tagged with its post id and
                // evaluation_object 0.
                if (!TextUtils.isEmpty(option.getContent())) {
                    postObject.addProperty("content", option.getContent() == null ? "" : option.getContent());
                    postObject.addProperty("evaluation_object", 0);
                    postObject.addProperty("post", option.getId());
                    post_answers.add(postObject);
                }
            }
            jo.add("post_answers", post_answers);
            questionsArray.add(jo);
        }


        //文本回答
        for (WriteTeacherSurveyItem choiceItem : questionItemList) {
            // Unlike the per-post text loop, a failing classic text item here stops the whole
            // submission.
            if (!choiceItem.checkCanSubmit()) {
                scrollToView(choiceItem);
                choiceItem.warn();
                return;
            }
            JsonObject jo = new JsonObject();
            SurveyWriteDetail detail = choiceItem.getDetail();
            // Blankness is tested on the trimmed text, but the untrimmed text is sent; "   " is
            // skipped while " ok " is sent as " ok ".
            String answer = choiceItem.getAnswer().trim();
            if (TextUtils.isEmpty(answer)) {
                continue;
            }
            jo.addProperty("id", detail.getId());
            jo.addProperty("type", detail.getType());
            jo.addProperty("is_required", detail.isRequired());
            jo.addProperty("answer", choiceItem.getAnswer());
            questionsArray.add(jo);
        }


        // The question array is serialized to a JSON string and sent as one form field next to the
        // plain fields.
        params.put("questions", questionsArray.toString());


        LogUtils.d("/api/new_app_survey/submit_survey/>>" + params.toString());
        HttpManager.postForm("/api/new_app_survey/submit_survey/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // The page closes only while the response's success flag holds; onSuccess clears
                // it for any status other than 1, and an unsuccessful mandatory survey gets its
                // back icon instead.
                if (isSuccess()) {
                    finish();
                } else {
                    if (is_mandatory) {
                        mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public String analyseResult(String json) {
                LogUtils.d("submitSurveyAnswer>>" + json);
                return json;
            }

            @Override
            public void onSuccess(String result) {
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject jo = jsonElement.getAsJsonObject();
                // Status 1 is a normal save. Status 2 means already filled: RESULT_OK is still set
                // for the caller, but success is cleared so the page stays open. Anything else, or
                // a missing status, is reported as a save failure.
                if (jo.has("status")) {
                    int status = jo.get("status").getAsInt();
                    if (status == 1) {
                        setResult(RESULT_OK);
                    } else if (status == 2) {
                        setSuccess(false);
                        setResult(RESULT_OK);
                        showToast(R.string.survey_has_filled);
                    } else {
                        setSuccess(false);
                        showToast(R.string.survey_save_failed);
                    }
                } else {
                    setSuccess(false);
                    showToast(R.string.survey_save_failed);
                }
            }

        });
    }

    /**
     * Reports whether any classic widget holds an answer. It looks only at the three classic lists
     * and treats an option id of 0 as unanswered, since it tests for greater than zero.
     */
    private boolean hasFillSurvey() {
        for (WriteTeacherSurveySingleChoiceItem choiceItem : singleChoiceItemList) {
            if (choiceItem.getCheckedOptionId() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyMultiChoiceItem choiceItem : multiChoiceItemList) {
            if (choiceItem.getCheckedOptionIdList().size() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyItem questionItem : questionItemList) {
            if (!TextUtils.isEmpty(questionItem.getAnswer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the view's window y position to the current scroll and subtracts 1.1 title-bar heights
     * so the item is not hidden under the bar. For example, scrollY 200, window y 900 and a bar
     * 100 high scroll to 990.
     */
    private void scrollToView(View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        float y = scrollQuestion.getScrollY();
        y += pos[1] - titleBar.getHeight() * 1.1f;
        scrollQuestion.smoothScrollTo(0, (int) y);
    }

    /**
     * Treats the root layout as keyboard-free when it is taller than 80% of the screen. For
     * example, on a 2000 px screen the threshold is 1600, so 1800 shows the submit bar and 1100
     * hides it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int viewHeight = rlSurveyDetail.getHeight();
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            if (viewHeight > screenHeight * 0.8f) {
                // 没有弹出软键盘
                rlSurveySubmit.setVisibility(View.VISIBLE);
            } else {
                // 弹出软键盘
                rlSurveySubmit.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The listener is only removed when onBindFinish registered it, which is exactly when fill
        // is false.
        if (!fill) {
            rlSurveyDetail.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    /**
     * Created with the no-argument constructor while the activity is set up, so it uses that
     * thread's looper and the title bar is touched there even when a message is sent from a
     * network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_LEFT_ICON) {
                // Sets the back arrow as the left icon; the existing click listener already calls
                // finish, so this lets the user leave after a failure.
                titleBar.setLeftIcon(R.drawable.ic_action_back);

            }
        }
    };


}
