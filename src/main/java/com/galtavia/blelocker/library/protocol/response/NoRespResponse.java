/*
 * Handles commands whose only result is a code: onResponse turns SUCCESS into a no-argument
 * success and any other code into a failure, both forwarded to the wrapped IEmptyResponse.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.protocol.IEmptyResponse;
import com.galtavia.blelocker.library.protocol.IProtocolResponse;

/**
 * 不需要返回值的指令
 */
public class NoRespResponse implements IProtocolResponse, IEmptyResponse {
    private IEmptyResponse response;

    public NoRespResponse(IEmptyResponse response) {
        this.response = response;
    }

    /**
     * No packet is involved here, so nothing is validated or decoded.
     */
    public void onResponse(int code) {
        if (code == ErrorCode.SUCCESS) {
            onResponseSuccess();
        } else {
            onResponseFail(code);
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
