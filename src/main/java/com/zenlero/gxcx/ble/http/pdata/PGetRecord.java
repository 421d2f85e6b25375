/*
 * Builds a GetTradeRecord request with recordNum, pageNum and ID in its body; each argument is
 * unboxed, so a null throws NullPointerException.
 */
package com.zenlero.gxcx.ble.http.pdata;

public class PGetRecord extends PData {

    public PGetRecord(Integer recordNum, Integer pageNum, Integer ID) {
        bodyAdd("recordNum", recordNum.intValue());
        bodyAdd("pageNum", pageNum.intValue());
        bodyAdd("ID", ID.intValue());
    }

    @Override
    protected void method() {
        this.method = "GetTradeRecord";
    }
}
