// Plain stand-in for the ChinaUMS pay SDK (com.chinaums.pppay), written from the app's callers: payment cannot be had here (no WeChat/Alipay apps, no ChinaUMS host), so every pay request answers unpaid.
package com.chinaums.pppay.unify;

/** A pay request: the channel ("01" WeChat, "02" Alipay) and the order's appPayRequest JSON. */
public class UnifyPayRequest {
    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";

    public String payChannel;
    public String payData;

    public UnifyPayRequest() {
    }
}
