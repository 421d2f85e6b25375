/*
 * Serializable event wrapping one data string that is set once and only read afterwards.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class CompanyEvent implements Serializable {

    private String data;

    public CompanyEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
