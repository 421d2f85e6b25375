/*
 * Callback that delivers an error code and the discovered GATT profile.
 */
package com.galtavia.blelocker.library.connect.response;

import com.galtavia.blelocker.library.model.BleGattProfile;

public interface ProfileResponse {
    void dispatch(int errorCode, BleGattProfile profile);
}
