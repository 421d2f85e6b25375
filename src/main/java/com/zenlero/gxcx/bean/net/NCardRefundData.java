/*
 * Represents a card-refund response that keeps only the BaseData status fields and declares no
 * payload field of its own.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;

public class NCardRefundData extends BaseData {
    public NCardRefundData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NCardRefundData() {
    }

    public NCardRefundData(int code, String msg, long time, String data) {
        super(code, msg, time);
    }
}
