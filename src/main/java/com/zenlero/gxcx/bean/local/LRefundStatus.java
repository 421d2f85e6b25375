/*
 * Carries the refund progress as a single message string on top of BaseModelData; it is null until
 * set.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

/**
 * 退款进度
 */
public class LRefundStatus extends BaseModelData {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
