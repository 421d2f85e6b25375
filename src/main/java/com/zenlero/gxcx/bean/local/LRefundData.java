/*
 * One refund record: order number, amount and status, extending BaseModelData. The amount is a
 * String, so it keeps whatever formatting it arrived with, while status is a primitive int that
 * reads 0 until set.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

/**
 * 退款记录
 */
public class LRefundData extends BaseModelData {

    private String orderNo;
    private String money;
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
