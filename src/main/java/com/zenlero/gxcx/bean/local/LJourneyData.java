/*
 * Describes one ride: who rode which bicycle, when the ride started and ended, its distance,
 * calories and charged amount, the start and end coordinates, a status code, a URL and a trade
 * result. Objects are built empty and filled through setters, or built fully through one of two
 * constructors that differ only in whether tradeResult is given. Distance, money, times and
 * coordinates are kept as strings, so any arithmetic or numeric formatting must parse them first.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

public class LJourneyData extends BaseModelData {

    /**
     * These boxed Long and Integer fields may be null, unlike status and tradeResult, which
     * default to 0.
     */
    private Long memberId;
    private Integer consumeCalorie;
    private String bicycleId;
    private String startTime;
    private String endTime;
    /**
     * The distance is held as text, so comparing two values as strings does not give numeric
     * order; for example, "10" sorts before "9".
     */
    private String rideDistance;
    private String tradeMoney;

    private String endLat;
    /**
     * Holds the end longitude. Its getter and setter use the same enLong spelling, so
     * property-name-based mapping must match it.
     */
    private String enLong;
    private String startLat;
    private String startLong;
    private int status;

    private String url;

    /**
     * Stays 0 when the object comes from the no-argument constructor or the thirteen-argument
     * constructor.
     */
    private int tradeResult;

    public int getTradeResult() {
        return tradeResult;
    }

    public void setTradeResult(int tradeResult) {
        this.tradeResult = tradeResult;
    }

    /**
     * Leaves every reference field null and both ints at 0 until the setters run.
     */
    public LJourneyData() {
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    /**
     * Leaves tradeResult at its default of 0. Use the next constructor when the result is already
     * known.
     */
    public LJourneyData(Long memberId, Integer consumeCalorie, String bicycleId, String startTime, String endTime, String rideDistance, String tradeMoney, String endLat, String enLong, String startLat, String startLong, int status, String url) {
        this.memberId = memberId;
        this.consumeCalorie = consumeCalorie;
        this.bicycleId = bicycleId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rideDistance = rideDistance;
        this.tradeMoney = tradeMoney;
        this.endLat = endLat;
        this.enLong = enLong;
        this.startLat = startLat;
        this.startLong = startLong;
        this.status = status;
        this.url = url;
    }

    /**
     * Same as the previous constructor, with tradeResult added as the last argument.
     */
    public LJourneyData(Long memberId, Integer consumeCalorie, String bicycleId, String startTime, String endTime, String rideDistance, String tradeMoney, String endLat, String enLong, String startLat, String startLong, int status, String url,int tradeResult) {
        this.memberId = memberId;
        this.consumeCalorie = consumeCalorie;
        this.bicycleId = bicycleId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rideDistance = rideDistance;
        this.tradeMoney = tradeMoney;
        this.endLat = endLat;
        this.enLong = enLong;
        this.startLat = startLat;
        this.startLong = startLong;
        this.status = status;
        this.url = url;
        this.tradeResult = tradeResult;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getEnLong() {
        return enLong;
    }

    public void setEnLong(String enLong) {
        this.enLong = enLong;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLong() {
        return startLong;
    }

    public void setStartLong(String startLong) {
        this.startLong = startLong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getBicycleId() {
        return bicycleId;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getConsumeCalorie() {
        return consumeCalorie;
    }

    public void setConsumeCalorie(Integer consumeCalorie) {
        this.consumeCalorie = consumeCalorie;
    }

    public String getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(String rideDistance) {
        this.rideDistance = rideDistance;
    }

    @Override
    public String toString() {
        // Starts with the label JourneyData and leaves out tradeMoney, url and tradeResult, so
        // those three values never appear in the string this returns.
        return "JourneyData{" +
                ", memberId=" + memberId +
                ", consumeCalorie=" + consumeCalorie +
                ", bicycleId='" + bicycleId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", rideDistance='" + rideDistance + '\'' +
                ", endLat='" + endLat + '\'' +
                ", enLong='" + enLong + '\'' +
                ", startLat='" + startLat + '\'' +
                ", startLong='" + startLong + '\'' +
                ", status=" + status +
                '}';
    }
}
