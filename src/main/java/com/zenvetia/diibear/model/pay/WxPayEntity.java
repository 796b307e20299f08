/*
 * The WeChat pay request fields of an order answer, all read-only strings. The getters hand them
 * back unchanged for the client to build its pay request.
 */
package com.zenvetia.diibear.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat order of we_chat/app_pay: the fields of the WeChat pay request.
 */
public class WxPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a reserved word in Java, so the field is named packageValue and Gson maps the
     * JSON key "package" onto it.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * The timestamp stays a string, so it is passed on without number conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
