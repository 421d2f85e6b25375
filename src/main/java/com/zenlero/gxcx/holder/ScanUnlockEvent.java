/*
 * Serializable event pairing a scanned code with a macKey; both are set once in the constructor
 * and exposed only through getters.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class ScanUnlockEvent implements Serializable {

    private String code;
    private String macKey;

    public ScanUnlockEvent(String code, String macKey) {
        this.code = code;
        this.macKey = macKey;
    }

    public String getCode() {
        return code;
    }

    public String getMacKey() {
        return macKey;
    }

}
