package com.zenvetia.diibear.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenvetia.diibear.model.pay.AlipayEntity;
import com.zenvetia.diibear.model.pay.WxPayEntity;

/**
 * Hands an order to Alipay or WeChat. The Alipay answer comes back through {@link PayResultListener};
 * the WeChat answer comes to wxapi.WXPayEntryActivity.
 * <p>
 * Stand-in: the Alipay SDK and app are not here, so Alipay always answers "cancelled" (unpaid).
 */
public class PayUtils {
    /** The app's ids at WeChat and Alipay (placeholders: the product's ids are not here). */
    public static final String WECHAT_APP_ID = "wx0000000000000000";
    public static final String Ali_APP_ID = "2021000000000000";

    private final IWXAPI api;
    private PayResultListener listener;

    public PayUtils(IWXAPI api, Activity activity) {
        this.api = api;
    }

    public void setResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void payByAliPay(AlipayEntity entity) {
        answer(false);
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
