package com.zenvetia.diibear.model.pay;

/**
 * The Alipay order of ali/app_pay: the signed order string that Alipay's pay call takes.
 */
public class AlipayEntity {
    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
