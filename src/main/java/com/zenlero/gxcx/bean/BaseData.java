/*
 * Common server response fields: code, msg and time. Each typed response extends this class and
 * adds its own data field.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 服务器返回数据的基类：code、msg、time
 */
public class BaseData implements Serializable {

    private int code;
    private String msg;
    private long time;

    /**
     * The no-argument constructor leaves code and time at 0 and msg null.
     */
    public BaseData() {
    }

    public BaseData(int code, String msg, long time) {
        this.code = code;
        this.msg = msg;
        this.time = time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Lists only the base fields; subclasses' data is not printed.
     */
    @Override
    public String toString() {
        return "BaseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                '}';
    }
}
