/*
 * Serializable event holding a mac and macKey pair, both fixed in the constructor.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class OpenLockSuccessEvent implements Serializable {

    private String mac;
    private String macKey;

    public OpenLockSuccessEvent(String mac, String macKey) {
        this.mac = mac;
        this.macKey = macKey;
    }

}
