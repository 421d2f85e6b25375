/*
 * Holds the two strings returned when a WeChat Pay order is created, the merchant order number and
 * mwebUrl, each null until set through its setter.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;

/**
 * 微信支付下单返回
 */
public class LWx implements Serializable {

    private String out_trade_no;//商户订单号
    private String mwebUrl;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public void setMwebUrl(String mwebUrl) {
        this.mwebUrl = mwebUrl;
    }
}
