/*
 * Credit-score record for a member, holding the score after a change and the change itself as
 * BigDecimal so fractional points stay exact. It has only the default constructor. Every field is
 * an object type and stays null until it is set.
 */
package com.zenlero.gxcx.bean;

import java.math.BigDecimal;

/**
 * 会员积分
 */
public class TMemberCredit extends BaseModelData{
    // 会员ID
    private Long memberId;
    // 业务描述
    private String optionText;
    // 当前的积分
    private BigDecimal creditScore;
    // 变化的积分
    private BigDecimal changeScore;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public BigDecimal getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(BigDecimal creditScore) {
        this.creditScore = creditScore;
    }

    public BigDecimal getChangeScore() {
        return changeScore;
    }

    public void setChangeScore(BigDecimal changeScore) {
        this.changeScore = changeScore;
    }
}
