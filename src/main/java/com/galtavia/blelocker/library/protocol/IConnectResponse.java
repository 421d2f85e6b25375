/*
 * Connection outcome listener: success hands over the BleGattProfile, and failure arrives through
 * onResponseFail with a code.
 */
package com.galtavia.blelocker.library.protocol;

import com.galtavia.blelocker.library.model.BleGattProfile;

public interface IConnectResponse extends IProtocolResponse{
    /**
     * 成功回调
     * @param profile 数据
     */
    void onResponseSuccess(BleGattProfile profile);
}
