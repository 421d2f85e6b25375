/*
 * Base for request bodies: the constructor calls the subclass's method() once, when body already
 * exists, to set method and add parameters via bodyAdd.
 */
package com.zenlero.gxcx.ble.http.pdata;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求包体：方法名和参数
 */
public abstract class PData {

    protected String method;
    protected Map<String, Object> body = new HashMap<>();

    public PData() {
        method();
    }

    protected void bodyAdd(String key, int value) {
        body.put(key, value);
    }

    protected abstract void method();
}
