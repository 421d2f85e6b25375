/*
 * Empty-body request whose method name is passed to the constructor.
 */
package com.zenlero.gxcx.ble.http.pdata;

/**
 * 空包体
 */

public class PDataEmpty extends PData {

    public PDataEmpty(String method) {
        this.method = method;
    }

    @Override
    protected void method() {
    }
}
