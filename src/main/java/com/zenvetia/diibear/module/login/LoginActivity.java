/*
 * Signs the user in either silently, from a token saved in preferences, or by phone number plus
 * SMS code. Both paths share LoginResponse. On status 1 it stores any returned token, sets the
 * global user and first child, and replaces this screen with the home screen. sendCode only asks
 * the server to text a code. Auto-login runs at the end of onBindFinish, after the buttons are
 * wired.
 */
package com.zenvetia.diibear.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.User;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.profile.DebugUrlModifyActivity;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.SharePrefUtils;

/**
 * The launcher: with a saved token the user is restored and the home opens; otherwise phone + SMS code.
 */
public class LoginActivity extends BaseActivity {

    private EditText editPhone;
    private EditText editCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onBindFinish() {
        editPhone = findViewById(R.id.edit_phone);
        editCode = findViewById(R.id.edit_code);
        findViewById(R.id.btn_get_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // 长按标题进入调试地址设置
        findViewById(R.id.text_login_title).setOnLongClickListener(v -> {
            openActivity(DebugUrlModifyActivity.class);
            return true;
        });
        // Auto-login needs both the autoLogin flag and a non-empty saved token; the token is put
        // into GlobalParams before the request is made.
        String token = SharePrefUtils.getString("Properties_token", "");
        if (SharePrefUtils.getBoolean("autoLogin") && !TextUtils.isEmpty(token)) {
            GlobalParams.token = token;
            loginByToken();
        }
    }

    /**
     * Reuses LoginResponse for success and overrides only onFailed. Clearing the token in memory
     * and in preferences makes the next launch fail the non-empty check and stay on the phone
     * form, even though autoLogin stays true.
     */
    private void loginByToken() {
        HttpManager.get(ApiContainer.LOGIN_BY_TOKEN, this, new LoginResponse() {
            @Override
            public void onFailed(int code, String message, String body) {
                // 登录已失效：回到手机号登录
                GlobalParams.token = "";
                SharePrefUtils.saveString("Properties_token", "");
                showToast(R.string.login_expired);
            }
        });
    }

    /**
     * Only asks for a code: status 1 gives a "sent" toast, and any other status shows the server's
     * "error" text. No loading dialog is shown for this request.
     */
    private void sendCode() {
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        HttpManager.post(ApiContainer.MSG_GET_PHONE_NSG, body, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String json) {
                return JsonParser.parseString(json).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject result) {
                if (result.get("status").getAsInt() == 1) {
                    showToast(R.string.login_code_sent);
                } else {
                    showToast(result.get("error").getAsString());
                }
            }
        });
    }

    /**
     * The phone is checked before the code, so with both fields empty only the phone prompt
     * appears.
     */
    private void login() {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_input_code);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        HttpManager.post(ApiContainer.MSG_LOGIN, body, this, new LoginResponse());
    }

    /** Both sign-in answers carry {"status", "token"?, "user"} or {"status":0, "error"}. */
    private class LoginResponse extends HttpManager.OnResponse<JsonObject> {
        @Override
        public void onStart() {
            showLoadDialog();
        }

        @Override
        public JsonObject analyseResult(String json) {
            return JsonParser.parseString(json).getAsJsonObject();
        }

        @Override
        public void onSuccess(JsonObject result) {
            // Any status other than 1 shows the server's error and leaves the user on this screen.
            if (result.get("status").getAsInt() != 1) {
                showToast(result.get("error").getAsString());
                return;
            }
            // A reply without "token" keeps the token already in use and leaves the autoLogin flag
            // as it was.
            if (result.has("token")) {
                GlobalParams.token = result.get("token").getAsString();
                SharePrefUtils.saveString("Properties_token", GlobalParams.token);
                SharePrefUtils.saveBoolean("autoLogin", true);
            }
            User user = JsonUtils.fromJson(result.get("user"), User.class);
            GlobalParams.currentUser = user;
            // The first child becomes the current one; a children list [A, B] selects A, while a
            // null or empty list leaves currentChild null.
            GlobalParams.currentChild = user.getChildren() == null || user.getChildren().isEmpty()
                    ? null : user.getChildren().get(0);
            startActivity(new Intent(act, NewHomeActivity.class));
            // finish() removes the login screen, so Back from the home screen does not return to
            // it.
            finish();
        }

        @Override
        public void onCompleted() {
            cancelLoadDialog();
        }
    }
}
