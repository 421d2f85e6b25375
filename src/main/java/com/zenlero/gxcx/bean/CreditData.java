/*
 * Paged response of credit records.
 */
package com.zenlero.gxcx.bean;

/**
 * 信用记录
 */
public class CreditData extends BaseData {

    private PageData<TCredit> data;

    public PageData<TCredit> getData() {
        return data;
    }

    public void setData(PageData<TCredit> data) {
        this.data = data;
    }
}
