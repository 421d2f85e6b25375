/*
 * Serializable description of one nearby bike: id, alias, status, distance, meter id, coordinates
 * and type. Everything except bicycleType is kept as a String, so callers must parse the distance
 * and coordinates themselves before using them as numbers.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;

/**
 * 附近单车
 */
public class LPerBikeData implements Serializable {

    private String id;//单车ID
    private String name;//单车别称
    private String status;//单车状态
    private String distance;//单车距离
    private String cardId;//计价器ID
    /**
     * Longitude and latitude are strings; a blank or malformed value surfaces only when a caller
     * parses it, for example with Double.parseDouble, which then throws NumberFormatException.
     */
    private String lon;//经度
    private String lat;//维度
    private int bicycleType;//单车类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getBicycleType() {
        return bicycleType;
    }

    public void setBicycleType(int bicycleType) {
        this.bicycleType = bicycleType;
    }
}
