/*
 * Hosts a WebView that loads the url from the intent extras, under a TitleBar showing the title
 * extra, and lets the loaded page start an in-app payment. Pages call action on the object
 * registered as PayOrderRequestInfo. When the current page's host matches the host of the starting
 * url, the appPayRequest object inside the JSON's data field goes to UnifyPayPlugin, on channel
 * "01" or "02" depending on the code. The title bar's left icon and the back key both step back
 * through web history and finish the activity once there is none.
 */
package com.zenvetia.diibear.module.course;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class HeadWebActivity extends AppCompatActivity {
    private WebView mWebView;
    TitleBar titleBar;

    private String url;
    // The page shown now; the pay bridge acts only while it is on the host of url.
    private volatile String pageUrl;
    int alipay = 100;
    int weixin = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);
        Bundle bundle = getIntent().getExtras();
        // The launching intent is expected to carry extras holding a url string; the title is read
        // separately below.
        url = bundle.getString("url");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mWebView = (WebView) findViewById(R.id.webView1);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle(getIntent().getStringExtra("title"));

        titleBar.getTitleLeftActionImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack() == true) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load every link and redirect inside this
                // activity, so onPageStarted sees each new page.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Written here on the UI thread but read in action on the JavaScript bridge
                // thread, which is why pageUrl is volatile.
                pageUrl = url;
            }
        });


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.addJavascriptInterface(new AndroidToJs(), "PayOrderRequestInfo");
        // Set before loading, so a call that arrives before the first onPageStarted still compares
        // against the starting url.
        pageUrl = url;
        mWebView.loadUrl(url);
    }


    public class AndroidToJs {


        @JavascriptInterface
        public void action(String code, String data) {
            // A page of another site, reached by a link or a redirect, cannot pay.
            if (!Uri.parse(url).getHost().equals(Uri.parse(pageUrl).getHost())) {
                return;
            }
            // For code "01" or "02", data must be JSON shaped like
            // {"data":{"appPayRequest":{...}}}, and the inner object is passed on as JSON text.
            // Without a data field nothing happens. Without appPayRequest an error toast appears.
            // Any other code is ignored.
            if (code.equals("01")) {

                JsonParser parser = new JsonParser();

                JsonObject object = parser.parse(data).getAsJsonObject();
                if (object.has("data")) {

                    JsonObject object2 = object.get("data").getAsJsonObject();

                    if (object2.has("appPayRequest")) {
                        JsonObject jsonObject1 = object2.get("appPayRequest").getAsJsonObject();


                        payWebWX(jsonObject1.toString());
                    } else {
                        Toast.makeText(HeadWebActivity.this, "支付参数错误", Toast.LENGTH_SHORT).show();
                    }
                }


            } else if (code.equals("02")) {


                JsonParser parser = new JsonParser();

                JsonObject object = parser.parse(data).getAsJsonObject();
                if (object.has("data")) {

                    JsonObject object2 = object.get("data").getAsJsonObject();

                    if (object2.has("appPayRequest")) {
                        JsonObject jsonObject1 = object2.get("appPayRequest").getAsJsonObject();

                        payWebAliPay(jsonObject1.toString());
                    } else {
                        Toast.makeText(HeadWebActivity.this, "支付参数错误", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }

    }


    /**
     * Sends the appPayRequest JSON text from action as payData on channel "02".
     */
    private void payWebAliPay(String charset) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = charset;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);

    }

    /**
     * 发起微信支付
     */
    private void payWebWX(String data) {
        // Builds the same request as payWebAliPay but on channel "01".
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = data;
        Log.d("ddebug", "payWebWX ===> " + msg.payData);
        UnifyPayPlugin.getInstance(HeadWebActivity.this).sendPayRequest(msg);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            // Back is consumed in both branches. Other keys return false without calling super.
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning to the activity, the current page reloads only when the WebView has back
        // history. While still on the first loaded page, nothing reloads.
        if (mWebView.canGoBack()) {
            mWebView.reload();
        }
    }
}
