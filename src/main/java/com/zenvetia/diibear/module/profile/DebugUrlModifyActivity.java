/*
 * Edits the server address kept under "debugUrlKey". On open, it splits the saved value into the
 * http/https radio choice and the bare host. On save, it puts a scheme back, trims trailing
 * slashes and stores the result.
 */
package com.zenvetia.diibear.module.profile;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.SharePrefUtils;

/**
 * 调试地址：输入服务器地址（http 或 https），保存在 debugUrlKey 下，下次启动生效。
 */
public class DebugUrlModifyActivity extends BaseActivity {

    TextInputEditText editUrl;
    TextInputLayout tilLayout;
    RadioButton radioItemHttp;
    Toolbar toolbar;
    int statusBarColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_url_modify;
    }

    @Override
    protected void onBindFinish() {
        getWindow().setStatusBarColor(statusBarColor);
        toolbar.setNavigationOnClickListener(v -> finish());
        String saved = SharePrefUtils.getString("debugUrlKey", "");
        radioItemHttp.setChecked(!saved.startsWith("https://"));
        editUrl.setText(saved.replaceFirst("^https?://", ""));
    }

    void click(View v) {
        String host = String.valueOf(editUrl.getText()).trim();
        // Blank or whitespace-only input sets the field error and saves nothing.
        if (host.isEmpty()) {
            tilLayout.setError(getString(R.string.debug_url_empty));
            return;
        }
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = (radioItemHttp.isChecked() ? "http://" : "https://") + host;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // Clears any earlier empty-input error before the value is stored.
        tilLayout.setError(null);
        SharePrefUtils.saveString("debugUrlKey", host);
        showToast(R.string.debug_url_saved);
        finish();
    }
}
