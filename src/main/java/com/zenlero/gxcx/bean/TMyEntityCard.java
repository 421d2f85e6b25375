/*
 * Physical card bound to a member, with its id, activation time, an activation flag and the
 * prepaid card it links to. Per the field comment, status 1 means activated and 0 means not yet
 * activated, but the class checks neither value. prepaidCard stays null when the no-argument
 * constructor is used and nothing sets it afterwards.
 */
package com.zenlero.gxcx.bean;

/**
 * 体现卡实体卡
 */
public class TMyEntityCard extends BaseModelData {

    /**
     * 卡id
     */
    private String cardId;
    /**
     * 激活时间
     */
    private String activationTime;
    /**
     * 会员id
     */
    private long memberId;
    /**
     * 1是已激活 0 未激活
     */
    private int status;

    private TMyPrepaidCard prepaidCard;

    public TMyEntityCard() {
    }

    /**
     * Arguments put activationTime before cardId, the reverse of field order. Both are strings, so
     * swapping them compiles.
     */
    public TMyEntityCard(String activationTime, String cardId, long memberId, int status, TMyPrepaidCard prepaidCard) {
        this.activationTime = activationTime;
        this.cardId = cardId;
        this.memberId = memberId;
        this.status = status;
        this.prepaidCard = prepaidCard;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the raw flag; values other than 0 and 1 pass through unchecked.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TMyPrepaidCard getPrepaidCard() {
        return prepaidCard;
    }

    public void setPrepaidCard(TMyPrepaidCard prepaidCard) {
        this.prepaidCard = prepaidCard;
    }
}
