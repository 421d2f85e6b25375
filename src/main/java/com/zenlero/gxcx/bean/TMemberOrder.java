/*
 * Member order record holding the member id, order and trade numbers, business type, data and
 * status, and the trade kind and style codes. It also holds the amount, result, time, payee,
 * client IP and a list of LRefundStatus entries. Money and time are stored as strings exactly as
 * given, and tradeType and tradeStyle are int codes whose meanings are not defined here. The one
 * constructor sets all fourteen fields, and TransactionData pages lists of this type.
 */
package com.zenlero.gxcx.bean;

import com.zenlero.gxcx.bean.local.LRefundStatus;

import java.util.List;

public class TMemberOrder extends BaseModelData {
    /**
     * Being a Long object, memberId can be null, while the int trade codes always hold a number.
     */
    private Long memberId;
    private String orderNo;
    private String bizType;
    private String bizData;
    private int tradeType;
    private int tradeStyle;
    private String tradeNo;
    /**
     * The amount is kept as text, so no rounding happens here; any arithmetic needs the value
     * parsed first.
     */
    private String tradeMoney;
    private String tradeResult;
    private String tradeTime;
    private String payeeId;
    private String bizStatus;
    private String appIp;
    /**
     * The list reference passed in is stored directly, so the caller and this object share the
     * same list.
     */
    private List<LRefundStatus> memberOrderStatus;

    /**
     * Parameters follow field declaration order. Many neighbouring ones are Strings, so an
     * argument placed one slot off still compiles. When adding a field, update both the field list
     * and this parameter list in the same position.
     */
    public TMemberOrder(Long memberId, String orderNo, String bizType, String bizData, int tradeType, int tradeStyle, String tradeNo, String tradeMoney, String tradeResult, String tradeTime, String payeeId, String bizStatus, String appIp, List<LRefundStatus> memberOrderStatus) {
        this.memberId = memberId;
        this.orderNo = orderNo;
        this.bizType = bizType;
        this.bizData = bizData;
        this.tradeType = tradeType;
        this.tradeStyle = tradeStyle;
        this.tradeNo = tradeNo;
        this.tradeMoney = tradeMoney;
        this.tradeResult = tradeResult;
        this.tradeTime = tradeTime;
        this.payeeId = payeeId;
        this.bizStatus = bizStatus;
        this.appIp = appIp;
        this.memberOrderStatus = memberOrderStatus;
    }

    public List<LRefundStatus> getMemberOrderStatus() {
        return memberOrderStatus;
    }

    public void setMemberOrderStatus(List<LRefundStatus> memberOrderStatus) {
        this.memberOrderStatus = memberOrderStatus;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTradeStyle() {
        return tradeStyle;
    }

    public void setTradeStyle(int tradeStyle) {
        this.tradeStyle = tradeStyle;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeResult() {
        return tradeResult;
    }

    public void setTradeResult(String tradeResult) {
        this.tradeResult = tradeResult;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(String bizStatus) {
        this.bizStatus = bizStatus;
    }

    public String getAppIp() {
        return appIp;
    }

    public void setAppIp(String appIp) {
        this.appIp = appIp;
    }
}
