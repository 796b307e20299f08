/*
 * Shows a form for posting a community question, with title and description fields, and submits it
 * to the server. Each edit of the title re-checks through judgeCanCreate whether the submit button
 * is enabled. Tapping the button posts both trimmed strings as JSON; on success it posts an event
 * and closes the screen. The loading dialog opened before the request is dismissed on both success
 * and failure.
 */
package com.zenvetia.diibear.module.newestore;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.model.CreateQuestionEvent;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.TitleBar;

public class AddCommunityQuestionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.btn_input)
    Button btnInput;

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_community_question;
    }

    private void initView() {
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only afterTextChanged acts; the button state is re-evaluated after every edit of the
            // title.
            @Override
            public void afterTextChanged(Editable s) {
                judgeCanCreate();
            }
        });
    }

    /**
     * The title is trimmed before the emptiness test, so a title like "   " keeps the button
     * disabled. The button is not set here until the first edit, so it starts in whatever state
     * the layout gives it.
     */
    private void judgeCanCreate(){
        if(StringUtil.isEmpty(editTitle.getText().toString().trim())){
            btnInput.setEnabled(false);
        }else{
            btnInput.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_input)
    public void onViewClicked() {
        // Only the title is checked; an empty description is sent as "".
        submitQuestion(editTitle.getText().toString().trim(),editDesc.getText().toString().trim());
    }

    private void submitQuestion(String title,String desc ){
        JsonObject jo = new JsonObject();
        jo.addProperty("question_title",title);
        jo.addProperty("question_desc",desc);
        showLoadDialog();
        HttpManager.post("/api/courseact/app/submit_question/", jo, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String returnData) {
                // Returning null means the response body is not turned into an object here.
                return null;
            }

            @Override
            public void onSuccess(Object response) {
                // The CreateQuestionEvent is posted before the dialog is cancelled and the
                // activity finishes.
                postEvent(new CreateQuestionEvent());
                cancelLoadDialog();
                finish();
            }

            @Override
            public void onFailed(int errCode, String message, String returnData) {
                super.onFailed(errCode, message, returnData);
                // On failure the activity stays open with its input intact, so the question can be
                // submitted again.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }
}
