/*
 * Receives one stored record split into eight string fields, onEmpty when the device returns no
 * record, or an error code.
 */
package com.galtavia.blelocker.library.protocol;

public interface RecordListener extends ErrorListener {
    void onEmpty();

    void onRecord(String phone, String bikeTradeNo,
                  String timestamp, String transType, String mackey,
                  String index, String cap, String vol);
}
