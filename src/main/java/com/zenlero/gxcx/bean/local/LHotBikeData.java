/*
 * Serializable wrapper around a single city name for the hot-city list; the name stays null until
 * it is set.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;

/**
 * 热门城市
 */
public class LHotBikeData implements Serializable {

    private String cityName;//城市名

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
