/*
 * One entry of the placement record list: a status code and a bike count, both held as strings on
 * top of BaseModelData.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

/**
 * 投放记录
 */
public class LPutInListData extends BaseModelData {

    /**
     * Compare the status as text, for example "10", since it is stored as a String rather than an
     * int.
     */
    private String status;//0:审核中,1:投放中,2:已拒绝,10:赎回中
    private String bicycleCount;//单车数量

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBicycleCount() {
        return bicycleCount;
    }

    public void setBicycleCount(String bicycleCount) {
        this.bicycleCount = bicycleCount;
    }
}
