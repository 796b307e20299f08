package com.zenvetia.diibear.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.pay.AlipayEntity;
import com.zenvetia.diibear.model.pay.WxPayEntity;

import java.util.Map;

/**
 * Hands an order to Alipay or WeChat. The Alipay answer comes back through {@link PayResultListener};
 * the WeChat answer comes to wxapi.WXPayEntryActivity.
 * <p>
 * Stand-in: the Alipay SDK and app are not here, so Alipay answers "cancelled" (unpaid). Only test code
 * sets {@link #aliPayPaidInTests}; then Alipay pays: it sends its paid notice to the order's notify_url,
 * as Alipay's servers do, and answers "paid".
 */
public class PayUtils {
    /** The app's ids at WeChat and Alipay (placeholders: the product's ids are not here). */
    public static final String WECHAT_APP_ID = "wx0000000000000000";
    public static final String Ali_APP_ID = "2021000000000000";

    /** Set only by test code (by reflection; nothing in the app sets it): the Alipay stand-in answers paid instead of cancelled. */
    private static boolean aliPayPaidInTests = false;

    private final IWXAPI api;
    private final Activity activity;
    private PayResultListener listener;

    public PayUtils(IWXAPI api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    public void setResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void payByAliPay(AlipayEntity entity) {
        if (!aliPayPaidInTests) {
            answer(false);
            return;
        }
        Uri order = Uri.parse("alipay://pay?" + entity.getOrder_string());
        Map<String, String> notice = new ArrayMap<>();
        notice.put("out_trade_no", JsonParser.parseString(order.getQueryParameter("biz_content"))
                .getAsJsonObject().get("out_trade_no").getAsString());
        notice.put("trade_status", "TRADE_SUCCESS");
        HttpManager.postForm(order.getQueryParameter("notify_url"), notice, activity, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String body) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                answer(true);
            }
        });
    }

    public void payByWechat(WxPayEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        // Without the WeChat app the SDK sends nothing and says so: the order stays unpaid.
        if (!api.sendReq(req)) {
            answer(false);
        }
    }

    /** Like the SDK's answer, it arrives on the main thread after the call returns. */
    private void answer(final boolean paid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (paid) {
                listener.aliPayCallBack();
            } else {
                listener.aliPayCancle();
            }
        });
    }

    public interface PayResultListener {
        void aliPayCallBack();

        void aliPayCancle();
    }
}
