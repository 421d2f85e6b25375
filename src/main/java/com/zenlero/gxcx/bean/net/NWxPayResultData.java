/*
 * Wraps the result of a payment request: BaseData status plus one LWxPayResultData record whose
 * fields follow the sample in the doc comment. The constructors cover status only, record only,
 * both, or neither, and getData returns null until a record is supplied.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LWxPayResultData;

public class NWxPayResultData extends BaseData {
    public NWxPayResultData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NWxPayResultData() {
    }

    public NWxPayResultData(int code, String msg, long time, LWxPayResultData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Status fields come from BaseData's no-argument constructor.
     */
    public NWxPayResultData(LWxPayResultData data) {
        this.data = data;
    }

    /**
     * data : {"state":"0","appid":"YOUR_APP_ID","noncestr":"YOUR_NONCE_STR","package":"Sign=WXPay","sign":"YOUR_SIGN","partnerid":"YOUR_PARTNER_ID","prepayid":"YOUR_PREPAY_ID","timestamp":"1468116378","payType":"1"}
     */

    private LWxPayResultData data;

    public LWxPayResultData getData() {
        return data;
    }

    public void setData(LWxPayResultData data) {
        this.data = data;
    }


}
