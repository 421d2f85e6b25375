/*
 * Adapts a profile-discovery result to a GattProfileListener: a SUCCESS code forwards the profile,
 * and any other code is forwarded as an error without the profile.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.connect.response.ProfileResponse;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.GattProfileListener;

public class GattProfileHandler implements ProfileResponse, GattProfileListener {
    private GattProfileListener listener;

    public GattProfileHandler(GattProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatch(int errorCode, BleGattProfile profile) {
        // The profile is not checked here; on success it is handed on exactly as received.
        if (errorCode == ErrorCode.SUCCESS) {
            onProfile(profile);
        } else {
            onError(errorCode);
        }
    }

    @Override
    public void onProfile(BleGattProfile profile) {
        listener.onProfile(profile);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
