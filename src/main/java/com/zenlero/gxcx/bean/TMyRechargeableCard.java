/*
 * Holds a member's stored-value card state: balance, charge count, whether it can be charged or
 * refunded, expiry and day counts, the last quick charge, and the refundable amount with its
 * message. Money and dates are kept as the strings supplied. Fields are declared between accessors
 * in scattered order, but the full constructor sets all sixteen at once. The no-argument
 * constructor leaves ints at 0, booleans false and strings null. MyCardData carries one of these
 * as its recharge card.
 */
package com.zenlero.gxcx.bean;

/**
 * 实体储值卡
 */
public class TMyRechargeableCard extends BaseModelData {

    /**
     * 卡编号
     */
    private String cardType;
    /**
     * 充值总金额
     */
    private String cardMoney;

    /**
     * Every primitive starts at its default, so chargeTimes reads 0 until set, which is not the
     * value 1 that marks a first charge.
     */
    public TMyRechargeableCard() {
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 充值次数   次数如果为 1 表示首次充值
     */
    private int chargeTimes;
    /**
     * 是否可以充值
     */
    private boolean chargeable;
    /**
     * 卡过期天数
     */
    private int expiryDays;
    /**
     * 会员id
     */
    private int memberId;
    /**
     * 余额来源 1 注册送积分 2 充值 3 账户调度
     */
    private int moneySource;
    /**
     * 是否可以退款
     */
    private boolean refundable;
    /**
     * 开始时间（yyy-MM-dd）
     */
    private String startTime;
    /**
     * 结束时间（yyy-MM-dd）
     */
    private String endTime;
    /**
     * 快速充值最后一次天数
     */
    private int lastCardDays;
    /**
     * 最后一次充值金额
     */
    private String lastChargeMoney;
    /**
     * 快速充值最后一次充值时间（yyy-MM-dd）
     */
    private String lastChargeTime;
    /**
     * 卡天数
     */
    private int prepaidCardDays;

    /**
     * Refundable amount as text. The isRefundable flag is a separate field, and the class does not
     * tie the two together.
     */
    public String getRefundableMoney() {
        return refundableMoney;
    }

    public void setRefundableMoney(String refundableMoney) {
        this.refundableMoney = refundableMoney;
    }

    /**
     * 可退款金额
     */
    private String refundableMoney;

    public int getLastCardDays() {
        return lastCardDays;
    }

    public void setLastCardDays(int lastCardDays) {
        this.lastCardDays = lastCardDays;
    }

    public String getLastChargeMoney() {
        return lastChargeMoney;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    private String refundMsg;

    public void setLastChargeMoney(String lastChargeMoney) {
        this.lastChargeMoney = lastChargeMoney;
    }

    public String getLastChargeTime() {
        return lastChargeTime;
    }

    public void setLastChargeTime(String lastChargeTime) {
        this.lastChargeTime = lastChargeTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPrepaidCardDays() {
        return prepaidCardDays;
    }

    public void setPrepaidCardDays(int prepaidCardDays) {
        this.prepaidCardDays = prepaidCardDays;
    }

    /**
     * Parameters do not follow field declaration order: cardMoney comes first, and refundMsg sits
     * between refundableMoney and startTime. Many adjacent parameters share a type (String, int or
     * boolean), so a misplaced value still compiles, e.g. swapping expiryDays and lastCardDays.
     */
    public TMyRechargeableCard(String cardMoney, String cardType, int chargeTimes, boolean chargeable, int expiryDays, int lastCardDays, String lastChargeMoney, String lastChargeTime, int memberId, int moneySource, int prepaidCardDays, boolean refundable, String refundableMoney, String refundMsg,String startTime, String endTime) {
        this.cardMoney = cardMoney;
        this.cardType = cardType;
        this.chargeTimes = chargeTimes;
        this.chargeable = chargeable;
        this.expiryDays = expiryDays;
        this.lastCardDays = lastCardDays;
        this.lastChargeMoney = lastChargeMoney;
        this.lastChargeTime = lastChargeTime;
        this.memberId = memberId;
        this.moneySource = moneySource;
        this.prepaidCardDays = prepaidCardDays;
        this.refundable = refundable;
        this.refundableMoney = refundableMoney;
        this.refundMsg=refundMsg;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    /**
     * Per the field comment, a value of 1 marks the first charge.
     */
    public int getChargeTimes() {
        return chargeTimes;
    }

    public void setChargeTimes(int chargeTimes) {
        this.chargeTimes = chargeTimes;
    }

    public boolean isChargeable() {
        return chargeable;
    }

    public void setChargeable(boolean chargeable) {
        this.chargeable = chargeable;
    }

    /**
     * Raw day count as set; nothing here derives it from startTime or endTime.
     */
    public int getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(int expiryDays) {
        this.expiryDays = expiryDays;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Per the field comment, the codes mean 1 registration bonus, 2 recharge and 3 account
     * dispatch. The class does not check the range.
     */
    public int getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(int moneySource) {
        this.moneySource = moneySource;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
