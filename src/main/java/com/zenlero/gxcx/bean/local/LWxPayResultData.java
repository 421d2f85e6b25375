/*
 * Holds the outcome of one payment: the amount, a numeric result code, the time, the order number,
 * a remark and a trade style. It is Serializable so it can be passed as a whole. One constructor
 * takes all six values, and setters allow later changes.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;

public class LWxPayResultData implements Serializable{
    /**
     * The amount and time are strings, so they are shown or sent as given and must be parsed
     * before any arithmetic or date handling.
     */
    private String tradeMoney;
    /**
     * The only numeric field. It holds the code passed to the constructor until setTradeResult
     * replaces it.
     */
    private int tradeResult;
    private String tradeTime;
    private String orderNo;
    private String remark;
    private String tradeStyle;

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public int getTradeResult() {
        return tradeResult;
    }

    public void setTradeResult(int tradeResult) {
        this.tradeResult = tradeResult;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTradeStyle() {
        return tradeStyle;
    }

    public void setTradeStyle(String tradeStyle) {
        this.tradeStyle = tradeStyle;
    }

    /**
     * Takes tradeResult second, between the amount and the time, following the field order.
     */
    public LWxPayResultData(String tradeMoney, int tradeResult, String tradeTime, String orderNo, String remark, String tradeStyle) {
        this.tradeMoney = tradeMoney;
        this.tradeResult = tradeResult;
        this.tradeTime = tradeTime;
        this.orderNo = orderNo;
        this.remark = remark;
        this.tradeStyle = tradeStyle;
    }
}
