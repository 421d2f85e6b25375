/*
 * Serializable event carrying an int code that is fixed at construction and exposed only through a
 * getter.
 */
package com.zenlero.gxcx.holder;

import java.io.Serializable;

public class AccountEvent implements Serializable {

    private int code;

    public AccountEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
