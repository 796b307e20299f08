/*
 * Sends a guardian's request to bind a child. apply() checks the typed name and the chosen
 * relation, posts both to the binding endpoint, and closes the screen only when the server answers
 * with status 1. A loading dialog is shown from onStart and dismissed in onCompleted.
 */
package com.zenvetia.diibear.module.login;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * 添加孩子. The family screen opens it with "account_filled" and "is_off_home". The guardian types the
 * child's full name and picks their relation to the child; the application to bind the child is sent
 * for the school's review, and the screen goes back to the family screen.
 */
public class ChildActivity extends BaseActivity {

    private EditText editName;
    /**
     * Holds the relation choices; the label text of the checked button is the value that gets
     * sent.
     */
    private RadioGroup rgRelation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child;
    }

    @Override
    protected void onBindFinish() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.child_add_title);
        editName = findViewById(R.id.edit_name);
        rgRelation = findViewById(R.id.rg_relation);
        findViewById(R.id.btn_submit).setOnClickListener(v -> apply());
    }

    /**
     * Checks the name first, so an empty name is reported even when no relation is chosen.
     */
    private void apply() {
        String name = editName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(R.string.child_add_no_name);
            return;
        }
        // With nothing checked, the group reports -1 (View.NO_ID) and findViewById returns null,
        // which is the no-choice case.
        RadioButton checked = findViewById(rgRelation.getCheckedRadioButtonId());
        if (checked == null) {
            showToast(R.string.child_add_choose_relation);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("fullname", name);
        body.addProperty("relation", checked.getText().toString());
        HttpManager.post(ApiContainer.BINDING_CHILD, body, act, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public Boolean analyseResult(String response) {
                JsonObject root = JsonParser.parseString(response).getAsJsonObject();
                // A body with no "status", or with any value other than 1, counts as not sent.
                return root.has("status") && root.get("status").getAsInt() == 1;
            }

            @Override
            public void onSuccess(Boolean sent) {
                // On failure the screen stays open with the inputs kept, so the guardian can try
                // again.
                if (!sent) {
                    showToast(R.string.child_add_failed);
                    return;
                }
                showToast(R.string.child_add_sent);
                finish();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
