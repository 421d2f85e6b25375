/*
 * Callback that reports only an integer result code for an operation.
 */
package com.galtavia.blelocker.library.connect.response;

public interface BleResponse {
    void onResponse(int code);
}
