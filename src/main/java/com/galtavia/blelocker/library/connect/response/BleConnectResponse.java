/*
 * Result callback for a connection, delivering a code and a BleGattProfile.
 */
package com.galtavia.blelocker.library.connect.response;

import com.galtavia.blelocker.library.model.BleGattProfile;

public interface BleConnectResponse extends BleTResponse<BleGattProfile> {
}
