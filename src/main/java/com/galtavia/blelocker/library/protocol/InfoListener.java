/*
 * Receives the decoded device-information fields as strings, or an error code instead.
 */
package com.galtavia.blelocker.library.protocol;

public interface InfoListener extends ErrorListener {
    void onInfo(String version, String keySerial, String deviceId, String vol);
}
