/*
 * Summarises a member's riding money for yesterday, this week, this month and in total, plus total
 * riding time, all kept as strings. It can be built empty and filled through setters, or given all
 * six values at once. TreasureData carries one instance as its payload.
 */
package com.zenlero.gxcx.bean;

public class TMemberTreasure extends BaseModelData {

    /**
     * 会员ID
     */
    private Long memberId;
    /**
     * 本月乘车资金
     */
    private String monthMoney;
    /**
     * 累计乘车资金
     */
    private String totalMoney;
    /**
     * 累计乘坐时长
     */
    private String totalRiding;
    /**
     * 本周乘车资金
     */
    private String weekMoney;
    /**
     * 昨日乘车资金
     */
    private String yesterdayMoney;

    public TMemberTreasure() {
    }

    /**
     * Arguments follow field order: memberId, monthMoney, totalMoney, totalRiding, weekMoney,
     * yesterdayMoney. Five of them are Strings, so swapping two, e.g. weekMoney and monthMoney,
     * still compiles.
     */
    public TMemberTreasure(Long memberId, String monthMoney, String totalMoney, String totalRiding, String weekMoney, String yesterdayMoney) {
        this.memberId = memberId;
        this.monthMoney = monthMoney;
        this.totalMoney = totalMoney;
        this.totalRiding = totalRiding;
        this.weekMoney = weekMoney;
        this.yesterdayMoney = yesterdayMoney;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    /**
     * Returned as the stored text, with no formatting or parsing.
     */
    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalRiding() {
        return totalRiding;
    }

    public void setTotalRiding(String totalRiding) {
        this.totalRiding = totalRiding;
    }

    public String getWeekMoney() {
        return weekMoney;
    }

    public void setWeekMoney(String weekMoney) {
        this.weekMoney = weekMoney;
    }

    public String getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(String yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }
}
