/*
 * Lets the parent rate the current child's assessment with stars and write a comment about it.
 * onBindFinish wires the five star views, sets up one dictation recognizer and calls getData,
 * which fills the result list, the star count and the text box from the server. Holding iv_speech
 * streams recognized text into edt_speak through mRecognizerListener. save() needs a star and some
 * text before it posts them together with assessmentId. star and assessmentId are the shared
 * state: getData or a tap writes them, and save reads them.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.AssessmentDetail;
import com.zenvetia.diibear.model.SubjectInfo;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newassessment.adapter.AssessmentResultAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.SpeechJsonParser;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.VoiceLevelView;

import java.util.ArrayList;

/**
 * The parent's own assessment of the current child's assessment: 1-5 stars and a text, typed or
 * dictated (hold iv_speech), saved with ASSESSMENT_CREATE_UPDATE. It opens with what was saved
 * before (ASSESSMENT_DETAIL) and, once saved, finishes with RESULT_OK.
 */
public class AssessmentParentActivity extends BaseActivity {

    @BindView(R.id.btn_save_change)
    CustomerButton btn_save_change;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.iv_speech)
    ImageView iv_speech;
    @BindView(R.id.layout_edit)
    RelativeLayout layout_edit;
    @BindView(R.id.rl_record_hint)
    RelativeLayout rlRecordHint;
    @BindView(R.id.vlv_record)
    VoiceLevelView vlvRecord;
    @BindView(R.id.star_01)
    LinearLayout star01;
    @BindView(R.id.star_02)
    LinearLayout star02;
    @BindView(R.id.star_03)
    LinearLayout star03;
    @BindView(R.id.star_04)
    LinearLayout star04;
    @BindView(R.id.star_05)
    LinearLayout star05;
    @BindView(R.id.star_rl)
    RelativeLayout starRl;

    /**
     * Backing list handed to the adapter once; since the field is final, getData must clear and
     * refill it in place and then call notifyDataSetChanged.
     */
    private final ArrayList<SubjectInfo> mList = new ArrayList<>();
    private AssessmentResultAdapter mAdapter;
    private LinearLayout[] stars;
    /**
     * Zero until a star is tapped or a saved count is loaded; save refuses to send while it is
     * zero, otherwise it holds 1 to 5 from setStar.
     */
    private int star;
    /**
     * Filled by getData from the loaded detail; save sends whatever value it holds at that moment,
     * which stays zero if no detail has arrived yet.
     */
    private long assessmentId;
    private SpeechRecognizer mIat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment_parent;
    }

    @Override
    protected void onBindFinish() {
        title_bar.setTitle(R.string.assessment_parent_title);
        rv_assessment.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new AssessmentResultAdapter(mList);
        rv_assessment.setAdapter(mAdapter);
        // Array order is what makes index i mean i+1 stars; setStar depends on it.
        stars = new LinearLayout[]{star01, star02, star03, star04, star05};
        for (int i = 0; i < stars.length; i++) {
            // Copied into a final local so each listener captures its own count (1 for star01 up
            // to 5 for star05), not the changing loop variable.
            final int n = i + 1;
            stars[i].setOnClickListener(v -> setStar(n));
        }
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        // Created once here and released in onDestroy; touch and onClick call it directly, so they
        // rely on onBindFinish having run first.
        mIat = SpeechRecognizer.createRecognizer(act, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        getData();
    }

    /**
     * Selects every star whose index is below n: n = 3 selects star01 to star03 and clears star04
     * and star05, while n = 0 clears all five.
     */
    private void setStar(int n) {
        star = n;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i < n);
        }
    }

    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The request is keyed by the current child's id, so GlobalParams.currentChild must be set
        // before this screen opens.
        params.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        HttpManager.get(ApiContainer.ASSESSMENT_DETAIL, params, this, new HttpManager.OnResponse<AssessmentDetail>() {
            @Override
            public AssessmentDetail analyseResult(String body) {
                JsonObject root = JsonParser.parseString(body).getAsJsonObject();
                // Only the "data" member of the reply is mapped onto AssessmentDetail.
                return JsonUtils.fromJson(root.get("data"), AssessmentDetail.class);
            }

            @Override
            public void onSuccess(AssessmentDetail detail) {
                // A null detail leaves the screen as it is: empty list, no star and no text, and
                // assessmentId unchanged.
                if (detail == null) {
                    return;
                }
                assessmentId = detail.getId();
                mList.clear();
                if (detail.getResults() != null) {
                    mList.addAll(detail.getResults());
                }
                mAdapter.notifyDataSetChanged();
                // A loaded count of 0 clears all stars, so save stays blocked until the parent
                // taps one.
                setStar(detail.getParent_star());
                // Replaces the box's text, so anything typed or dictated before the reply arrives
                // is overwritten.
                edt_speak.setText(detail.getParent_comment());
            }
        });
    }

    /** Press and hold to dictate: the overlay shows while the finger is down; the words go into edt_speak. */
    @OnTouch(R.id.iv_speech)
    boolean touch(View v, MotionEvent event) {
        // DOWN starts a session and UP or CANCEL ends it; returning true for DOWN is what keeps
        // the later UP or CANCEL of the same gesture coming to this handler.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rlRecordHint.setVisibility(View.VISIBLE);
                mIat.startListening(mRecognizerListener);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends recording for this session; tapping the overlay instead goes through
                // mIat.cancel() in onClick.
                mIat.stopListening();
                rlRecordHint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return true;
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Each volume report moves the level meter shown inside the overlay.
            vlvRecord.setLevel(volume);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result chunk is appended as it arrives, whatever isLast is, so dictation adds
            // to the typed text instead of replacing it.
            edt_speak.append(SpeechJsonParser.parseIatResult(results.getResultString()));
        }

        @Override
        public void onError(SpeechError error) {
            // On a recognizer error the overlay is hidden even if the finger is still down, and
            // the SDK's own description is shown.
            rlRecordHint.setVisibility(View.GONE);
            showToast(error.getPlainDescription(false));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @OnClick({R.id.btn_save_change, R.id.rl_record_hint, R.id.assessment_page_ask})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_change:
                save();
                break;
            case R.id.rl_record_hint:
                // Tapping the overlay cancels the running session and hides it.
                mIat.cancel();
                rlRecordHint.setVisibility(View.GONE);
                break;
            case R.id.assessment_page_ask:
                new AlertDialog.Builder(act).setTitle(R.string.assessment_help_title).setMessage(R.string.assessment_parent_help)
                        .setPositiveButton(R.string.assessment_ok, null).show();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Trimmed, so text made only of spaces counts as empty below.
        String content = edt_speak.getText().toString().trim();
        // Star is checked before text, so with neither given only the star message appears.
        if (star == 0) {
            showToast(R.string.assessment_choose_star);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.assessment_input_content);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("assessment", assessmentId);
        body.addProperty("student", GlobalParams.currentChild.getId());
        body.addProperty("parent_star", star);
        body.addProperty("parent_comment", content);
        // Disabled to stop a second submit while this one runs; onCompleted enables it again
        // whatever the outcome, and it skips that step if the field is already null.
        btn_save_change.setEnabled(false);
        HttpManager.post(ApiContainer.ASSESSMENT_CREATE_UPDATE, body, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public Integer analyseResult(String body) {
                // The reply is reduced to its "status" integer; onSuccess treats 1 as saved and
                // any other value as a failure.
                return JsonParser.parseString(body).getAsJsonObject().get("status").getAsInt();
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    showToast(R.string.assessment_save_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(R.string.assessment_save_fail);
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (btn_save_change != null) {
                    btn_save_change.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mIat is still null if onBindFinish never ran; otherwise the recognizer is released
        // before the base class tears down.
        if (mIat != null) {
            mIat.destroy();
        }
        super.onDestroy();
    }
}
