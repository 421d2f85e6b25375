/*
 * Wraps an image-related response whose payload is a single String beside the BaseData status
 * fields. The constructors set status, payload, both, or neither.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;

public class NImageData extends BaseData {
    public NImageData(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NImageData() {
    }

    /**
     * data : 错误登录返回结果
     */

    private String data;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public NImageData(int code, String msg, long time, String data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Status fields come from BaseData's no-argument constructor.
     */
    public NImageData(String data) {
        this.data = data;
    }


}
