package com.galtavia.blelocker.library.protocol;

/**
 * Base failure path; codes come from ErrorCode or straight from the transport.
 */
public interface IProtocolResponse {
    /**
     * 失败回调
     * @param code 错误码
     */
    void onResponseFail(int code);
}
