/*
 * Holds one prepaid card's number and its validity window as start and end date strings, extending
 * BaseModelData. Dates are stored as given; nothing here parses them or checks that the start
 * precedes the end.
 */
package com.zenlero.gxcx.bean;

/**
 * 实体卡（预付卡）
 */
public class TMyPrepaidCard extends BaseModelData {

    private String cardNo;//卡号
    private String startDate;//开始日期
    private String endDate;//结束日期

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
