// Plain stand-in for the ChinaUMS pay SDK (com.chinaums.pppay), written from the app's callers: payment cannot be had here (no WeChat/Alipay apps, no ChinaUMS host), so every pay request answers unpaid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Sends pay requests. Here no payment app or host can be reached, so each request ends unpaid:
 * the listener (if any) gets {@link #RESULT_UNPAID} or {@link #RESULT_BAD_REQUEST} and the user
 * sees a toast saying the payment was not made. May be called from any thread (the app calls it
 * from a WebView JavaScript interface); results come on the main thread.
 */
public class UnifyPayPlugin {

    /** The request could not be paid: no payment app or host is available (this stand-in's code). */
    public static final String RESULT_UNPAID = "2000";
    /** The request lacked a known channel or pay data (this stand-in's code). */
    public static final String RESULT_BAD_REQUEST = "2001";

    private static UnifyPayPlugin instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private UnifyPayPlugin(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin(context);
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public UnifyPayListener getListener() {
        return listener;
    }

    /** Answers the request as unpaid (see the class comment). */
    public void sendPayRequest(UnifyPayRequest request) {
        final String code;
        final String info;
        if (request == null || TextUtils.isEmpty(request.payData)
                || !(UnifyPayRequest.CHANNEL_WEIXIN.equals(request.payChannel)
                || UnifyPayRequest.CHANNEL_ALIPAY.equals(request.payChannel))) {
            code = RESULT_BAD_REQUEST;
            info = "支付参数错误";
        } else {
            String app = UnifyPayRequest.CHANNEL_WEIXIN.equals(request.payChannel) ? "微信" : "支付宝";
            code = RESULT_UNPAID;
            info = "无法调起" + app + "支付，订单未支付";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                UnifyPayListener l = listener;
                if (l != null) {
                    l.onResult(code, info);
                }
            }
        });
    }
}
