/*
 * Plain serializable record for one search entry: a keyword, its result text and a
 * latitude/longitude pair, with type telling a result row from a history row. Every field is read
 * and written only through its getter and setter, with no checks.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 搜索记录
 */
public class SearchData implements Serializable {

    /**
     * Primitive int, so an entry whose type was never set reads 0, which matches neither of the
     * two listed kinds.
     */
    private int type;//1:搜索结果,2:历史记录
    private String keyword;
    private String result;
    private double lat;
    private double lon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
