/*
 * Adapts the low-level connect callback to an IConnectResponse: the result code of the connection
 * attempt decides whether the profile or the code is passed on to the wrapped listener, which does
 * all the real handling.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.connect.response.BleConnectResponse;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.IConnectResponse;

/**
 * 连接回调
 */
public class ConnectResponse implements IConnectResponse, BleConnectResponse {
    private IConnectResponse response;

    public ConnectResponse(IConnectResponse response) {
        this.response = response;
    }

    @Override
    public void onResponse(int code, BleGattProfile data) {
        // Only SUCCESS delivers the profile; every other code goes to onResponseFail and the
        // profile argument is ignored.
        if (code == ErrorCode.SUCCESS) {
            onResponseSuccess(data);
        } else {
            onResponseFail(code);
        }
    }

    @Override
    public void onResponseSuccess(BleGattProfile profile) {
        response.onResponseSuccess(profile);
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
