/*
 * Callback receiving notified bytes with their service and character UUIDs, plus result codes.
 */
package com.galtavia.blelocker.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse extends BleResponse {
    void onNotify(UUID service, UUID character, byte[] value);
}
