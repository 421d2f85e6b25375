/*
 * Card list entry whose prices are kept as strings and whose card type and day counts are plain
 * ints, together with a description and three free-text message fields. The single constructor
 * fills all ten fields at once. There is no no-argument constructor, so any code creating one must
 * supply every value.
 */
package com.zenlero.gxcx.bean;

public class TCardListData extends BaseModelData {

    private String cardPrice;//卡价格
    private int cardType;//卡类型
    private int giveDays;//赠送天数
    private int rideDays;
    private String salePrice;
    private String typeName;
    private String particulars;//卡说明文件
    private String msg1;
    private String msg2;
    private String msg3;

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    /**
     * Argument order differs from field order: salePrice comes second and typeName seventh.
     * Adjacent String arguments can therefore be swapped without a compile error; e.g. passing
     * ("19.90", "9.90", ...) puts 19.90 into cardPrice and 9.90 into salePrice.
     */
    public TCardListData(String cardPrice, String salePrice, int cardType, int giveDays, int rideDays, String particulars, String typeName, String msg1, String msg2, String msg3) {
        this.cardPrice = cardPrice;
        this.salePrice = salePrice;
        this.cardType = cardType;
        this.giveDays = giveDays;
        this.rideDays = rideDays;
        this.particulars = particulars;
        this.typeName = typeName;
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    /**
     * Returns the price as text, so callers must parse it before doing any arithmetic.
     */
    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getGiveDays() {
        return giveDays;
    }

    public void setGiveDays(int giveDays) {
        this.giveDays = giveDays;
    }

    public int getRideDays() {
        return rideDays;
    }

    public void setRideDays(int rideDays) {
        this.rideDays = rideDays;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
