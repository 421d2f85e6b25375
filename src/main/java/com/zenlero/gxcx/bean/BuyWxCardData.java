/*
 * Card purchase response whose data is an LWx object.
 */
package com.zenlero.gxcx.bean;

import com.zenlero.gxcx.bean.local.LWx;

/**
 * 购卡（微信）返回
 */
public class BuyWxCardData extends BaseData {

    private LWx data;

    public LWx getData() {
        return data;
    }

    public void setData(LWx data) {
        this.data = data;
    }
}
