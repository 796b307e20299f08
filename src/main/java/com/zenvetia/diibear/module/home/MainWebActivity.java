package com.zenvetia.diibear.module.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.message.AnnouncementDetailActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * A page of the school's web content (an announcement's H5 page): "title" in the title bar, "url" in the
 * web view. An unread announcement passed as "data" is confirmed read.
 */
public class MainWebActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webView1)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_web;
    }

    @Override
    protected void onBindFinish() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        Common common = (Common) getIntent().getSerializableExtra("data");
        if (common != null) {
            AnnouncementDetailActivity.confirmRead(this, common);
        }
    }
}
