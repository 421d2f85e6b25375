/*
 * Outcome listener whose success carries no data; failures come through onResponseFail.
 */
package com.galtavia.blelocker.library.protocol;

public interface IEmptyResponse extends IProtocolResponse{
    /**
     * 成功回调
     */
    void onResponseSuccess();
}
