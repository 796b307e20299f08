// Plain stand-in for the ChinaUMS pay SDK (com.chinaums.pppay), written from the app's callers: payment cannot be had here (no WeChat/Alipay apps, no ChinaUMS host), so every pay request answers unpaid.
package com.chinaums.pppay.unify;

/** Told on the main thread how a pay request ended. */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
