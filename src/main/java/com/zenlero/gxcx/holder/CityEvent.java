/*
 * Serializable event carrying a city name, fixed at construction and read through getCityName.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class CityEvent implements Serializable {

    private String cityName;

    public CityEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

}
