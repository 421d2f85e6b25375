/*
 * Receives the discovered GATT profile of a device, or an error code in its place.
 */
package com.galtavia.blelocker.library.protocol;

import com.galtavia.blelocker.library.model.BleGattProfile;

public interface GattProfileListener extends ErrorListener {
    void onProfile(BleGattProfile profile);
}
