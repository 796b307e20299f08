/*
 * Asks the server for an invitation link for one child. invite() sends the "studentId" extra
 * together with the label of the checked relation button. analyseResult pulls the link out of the
 * reply, and onSuccess shows it and puts it on the clipboard. onStart and onCompleted show and
 * dismiss a loading dialog around the request.
 */
package com.zenvetia.diibear.module.login.parentinvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * 邀请亲属: opened with the child's "studentId". The guardian picks the relative's relation to the
 * child; the server makes an invitation link, which is shown and copied for sending to the relative.
 */
public class InviteRelationshipActivity extends BaseActivity {

    private RadioGroup rgRelation;
    private TextView tvLink;
    private int studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_relationship;
    }

    @Override
    protected void onBindFinish() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.invite_title);
        // Defaults to -1 when the extra is absent; the value is sent unchanged.
        studentId = getIntent().getIntExtra("studentId", -1);
        rgRelation = findViewById(R.id.rg_relation);
        tvLink = findViewById(R.id.tv_link);
        findViewById(R.id.btn_invite).setOnClickListener(v -> invite());
    }

    private void invite() {
        // When no button is checked the id is -1, for which findViewById returns null, so nothing
        // is sent.
        RadioButton checked = findViewById(rgRelation.getCheckedRadioButtonId());
        if (checked == null) {
            showToast(R.string.invite_choose_relation);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("student_id", studentId);
        body.addProperty("relation", checked.getText().toString());
        HttpManager.post(ApiContainer.RELATIVE_INVITE_LINK, body, act, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public String analyseResult(String response) {
                JsonObject root = JsonParser.parseString(response).getAsJsonObject();
                if (!root.has("status") || root.get("status").getAsInt() != 1) {
                    return null;
                }
                return root.get("data").getAsJsonObject().get("link").getAsString();
            }

            @Override
            public void onSuccess(String link) {
                // null stands for any refusal, so one failure toast covers every status other than
                // 1.
                if (link == null) {
                    showToast(R.string.invite_failed);
                    return;
                }
                tvLink.setText(link);
                // The link is both displayed and copied under the clip label "invite", replacing
                // whatever was on the clipboard.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", link));
                showToast(R.string.invite_link_copied);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
