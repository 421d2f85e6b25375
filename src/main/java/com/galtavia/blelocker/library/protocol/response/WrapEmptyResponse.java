/*
 * Turns a validated reply into plain success or failure for an IEmptyResponse: an empty payload or
 * a single zero byte means success.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IEmptyResponse;

/**
 * 直接返回空的结果，没有指令，没有数据
 */
public class WrapEmptyResponse extends AbstractResponse implements IEmptyResponse {
    private IEmptyResponse response;

    public WrapEmptyResponse(IEmptyResponse response) {
        this.response = response;
    }

    @Override
    protected void analysePacket(RecvPacket packet) {
        byte[] value = packet.getData();
        if (value.length == 0) {
            onResponseSuccess();
        } else if (value.length == 1 && value[0] == 0) {
            onResponseSuccess();
        } else {// app锁控类指令
            // Any other payload, such as a single nonzero byte or several bytes, fails with the
            // code from packet.getErrorCode.
            int errorCode = packet.getErrorCode();
            onResponseFail(errorCode);
        }
    }

    @Override
    public void onResponseSuccess() {
        response.onResponseSuccess();
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
