/*
 * Serializable holder of one bank name, with a plain getter and setter.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 银行
 */
public class Bank implements Serializable {

    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
