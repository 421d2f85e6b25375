/*
 * Describes a member card type with its name, original and sale prices and two day counts, on top
 * of the fields from BaseModelData. Prices use BigDecimal, so amounts keep exact decimal digits.
 * The day counts are Integer objects and may be null. Only the default constructor exists, so
 * every field starts null until its setter runs.
 */
package com.zenlero.gxcx.bean;

import java.math.BigDecimal;

/**
 * 我的会员卡
 */
public class TCard extends BaseModelData {

    // 卡类型
    private String cardType;
    // 卡名称
    private String typeName;
    // 卡原价
    private BigDecimal cardPrice;
    // 卡购买价（现价）
    private BigDecimal salePrice;
    // 充值附赠的使用天数
    private Integer rideDays;
    // 充值获赠的使用天数
    private Integer giveDays;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getRideDays() {
        return rideDays;
    }

    public void setRideDays(Integer rideDays) {
        this.rideDays = rideDays;
    }

    public Integer getGiveDays() {
        return giveDays;
    }

    public void setGiveDays(Integer giveDays) {
        this.giveDays = giveDays;
    }
}
