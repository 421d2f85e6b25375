/*
 * One credit-score entry holding a description of the action, the change in score and the
 * resulting score, all as strings. The only constructor takes all three in the order text, change,
 * total, which is also the order toString prints them in.
 */
package com.zenlero.gxcx.bean;

/**
 * 会员积分实体类
 */
public class TCredit extends BaseModelData{
    private String optionText;
    private String changeScore;
    private String creditScore;

    /**
     * The change and the total are both String, so swapping them compiles silently. Keep the order
     * optionText, changeScore, creditScore.
     */
    public TCredit(String optionText, String changeScore, String creditScore) {
        this.optionText = optionText;
        this.changeScore = changeScore;
        this.creditScore = creditScore;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public String getChangeScore() {
        return changeScore;
    }

    public void setChangeScore(String changeScore) {
        this.changeScore = changeScore;
    }

    @Override
    public String toString() {
        return "TCredit{" +
                "optionText='" + optionText + '\'' +
                ", changeScore='" + changeScore + '\'' +
                ", creditScore='" + creditScore + '\'' +
                '}';
    }
}
