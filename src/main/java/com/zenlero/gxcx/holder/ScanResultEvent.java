/*
 * Serializable event carrying one scanned code string, fixed at construction and exposed by
 * getCode.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class ScanResultEvent implements Serializable {

    private String code;

    public ScanResultEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
