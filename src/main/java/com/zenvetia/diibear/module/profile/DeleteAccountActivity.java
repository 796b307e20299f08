/*
 * Lets the signed-in user delete their account after ticking a confirmation image. Each tap on the
 * image toggles isChoice and swaps its drawable. The delete button posts an empty JSON body only
 * when isChoice is true, otherwise it shows a toast. A status of 1 clears push, saved login,
 * global session, local user data and cookies, then opens the login screen and closes both the
 * home activity and this one.
 */
package com.zenvetia.diibear.module.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.login.LoginActivity;
import com.zenvetia.diibear.util.JPushHelper;
import com.zenvetia.diibear.util.SharePrefUtils;

/*
 *注销账号界面
 */
public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.t_service)
    TextView txtTitle;
    @BindView(R.id.txt_delete_account_text)
    TextView txtDeleteAccountText;
    @BindView(R.id.feedback)
    Button feedback;
    @BindView(R.id.iv_recent_isolate)
    ImageView ivRecentIsolate;

    /**
     * False until the confirmation image is first tapped; each tap flips it. It must be true for
     * the delete request to be sent.
     */
    private boolean isChoice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void onBindFinish() {
        // Without a current user, no title or text is set and neither click listener is attached,
        // so the image and the delete button do nothing.
        if (null == GlobalParams.currentUser) {
            return;
        }
        txtTitle.setText(R.string.account_kill);
        String name = GlobalParams.currentUser.getFullName();
        Resources resources = act.getResources();
        // The format string receives the user's full name as its single argument.
        txtDeleteAccountText.setText(String.format(resources.getString(R.string.txt_delete_account_text), name));

        ivRecentIsolate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChoice) {
                    ivRecentIsolate.setImageResource(R.drawable.ic_epidemic_select);
                    isChoice = true;
                } else {
                    ivRecentIsolate.setImageResource(R.drawable.ic_epidemic_default);
                    isChoice = false;
                }

            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gate on the confirmation state.
                if (isChoice) {
                    unRegister();
                } else {
                    showToast("请勾选按钮");
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 注销
     */
    private void unRegister() {
        // Sends an empty JSON object as the body; the loading dialog is shown in onStart.
        HttpManager.post("/api/account/delete_account/", new JsonObject(), DeleteAccountActivity.this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String action, String message) {
                super.onFailed(status, action, message);
                // Dismisses the loading dialog on failure as well.
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String response) {
                JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                // Returns 1 only for a status of 1; anything else becomes null and leads to the
                // failure toast.
                if (root.has("status") && root.get("status").getAsInt() == 1) {
                    return root.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result != null && result == 1) {
                    // Session teardown: disable push, stop auto-login, blank the stored and
                    // in-memory token, drop the current user and child, and delete local user and
                    // child rows.
                    JPushHelper.getInstance(act).enableNotification(false);
                    SharePrefUtils.saveBoolean("autoLogin", false);
                    SharePrefUtils.saveString("Properties_token", "");
                    GlobalParams.token = "";
                    GlobalParams.currentUser = null;
                    GlobalParams.currentChild = null;
                    dbManager.deleteUserAndChildren();
                    // A null callback means the removal result is not awaited; flush then writes
                    // the cookie store to disk.
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    //注销成功跳转至登录界面
                    startActivity(new Intent(act, LoginActivity.class));
                    // Relies on the static NewHomeActivity.instance being set, so the home screen
                    // is closed along with this one.
                    NewHomeActivity.instance.finish();
                    finish();
                    showToast("注销成功");
                } else {
                    showToast("注销失败");
                }
            }
        });

    }

    /**
     * The back button is bound through the annotation and simply closes this screen.
     */
    @OnClick({R.id.b_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                this.finish();
                break;
        }
    }
}
