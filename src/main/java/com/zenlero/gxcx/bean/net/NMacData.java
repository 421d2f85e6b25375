/*
 * Wraps one LMacData record with BaseData status. No no-argument constructor is declared, so every
 * instance is created with a record reference, which may be null.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LMacData;

public class NMacData extends BaseData {
    /**
     * data : {"bicycleId":"单车编号","longitude":"经度","latitude":"纬度"}
     */

    private LMacData data;

    public LMacData getData() {
        return data;
    }

    public void setData(LMacData data) {
        this.data = data;
    }

    public NMacData(int code, String msg, long time, LMacData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Status fields are set by BaseData's no-argument constructor.
     */
    public NMacData(LMacData data) {
        this.data = data;
    }
}
