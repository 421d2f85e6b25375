/*
 * Serializable profile of one member: contact and display data, a location split into province,
 * city and area, identity-verification data, VIP level, credit score and a push registration id.
 * Each field is a bare value with a getter and setter and no validation, and being Serializable
 * lets a whole profile be passed or stored in one piece.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class TMember implements Serializable {

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String phone;//手机号
    private String nickName;//昵称
    private String avatar;//头像
    /**
     * Boxed Integer, like isRealName and creditScore, so null can mean the value was never
     * supplied, distinct from any number; unboxing one of these while it is null throws
     * NullPointerException.
     */
    private Integer sex;//性别:1男,2女
    /**
     * Kept as a String; no date format is parsed or enforced here.
     */
    private String birthDay;//生日
    /**
     * The three location fields are independent strings; nothing here keeps province, city and
     * area consistent with each other.
     */
    private String locationProvince;
    private String locationCity;
    private String locationArea;
    private String realName;//真实姓名
    private String idCard;//身份证号
    private Integer isRealName;//是否实名认证:1是
    /**
     * Primitive int, unlike the boxed fields around it, so a missing level reads as 0 instead of
     * null.
     */
    private int vip;//会员等级
    private Integer creditScore;//信用分
    private String registrationId;//推送ID

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationArea() {
        return locationArea;
    }

    public void setLocationArea(String locationArea) {
        this.locationArea = locationArea;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(Integer isRealName) {
        this.isRealName = isRealName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public Integer getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(Integer creditScore) {
        this.creditScore = creditScore;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
