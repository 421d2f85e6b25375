/*
 * Holds one LBikeBrand reference in a serializable wrapper; the constructor and setter store the
 * given object as is, and the getter returns it.
 */
package com.zenlero.gxcx.holder;

import com.zenlero.gxcx.bean.local.LBikeBrand;

import java.io.Serializable;

public class BikeBrandHolder implements Serializable {

    private LBikeBrand data;

    public LBikeBrand getData() {
        return data;
    }

    public void setData(LBikeBrand data) {
        this.data = data;
    }

    public BikeBrandHolder(LBikeBrand data) {
        this.data = data;
    }

}
