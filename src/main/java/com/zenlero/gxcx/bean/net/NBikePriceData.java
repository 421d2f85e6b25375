/*
 * Wraps a price response whose payload is a single number, stored beside the BaseData status
 * fields.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;

public class NBikePriceData extends BaseData {
    /**
     * The int argument widens to the long field, so a price of 150 is stored as 150L. Values
     * beyond int range can only come in through setData.
     */
    public NBikePriceData(int code, String msg, long time, int data) {
        super(code, msg, time);
        this.data = data;
    }

    public NBikePriceData(int data) {
        this.data = data;
    }

    public NBikePriceData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NBikePriceData() {
    }

    /**
     * data : 1
     */

    private long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
