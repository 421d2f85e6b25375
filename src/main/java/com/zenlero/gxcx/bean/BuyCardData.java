/*
 * Card purchase response whose data is a single string.
 */
package com.zenlero.gxcx.bean;

/**
 * 购卡（支付宝）返回
 */
public class BuyCardData extends BaseData {

    private String data;//支付宝订单信息

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
