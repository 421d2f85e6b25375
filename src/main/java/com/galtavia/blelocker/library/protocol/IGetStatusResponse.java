/*
 * Listener for status results, given version, key serial, mac and voltage strings.
 */
package com.galtavia.blelocker.library.protocol;

public interface IGetStatusResponse extends IProtocolResponse{
    void onResponseSuccess(String version, String keySerial, String mac, String vol);
}
