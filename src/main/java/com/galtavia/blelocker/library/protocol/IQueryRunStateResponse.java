/*
 * Listener for run state: time, voltage, two flags and a record count.
 */
package com.galtavia.blelocker.library.protocol;

public interface IQueryRunStateResponse extends IProtocolResponse {
    void onResponseSuccess(String time, String vol, boolean elec, boolean buzzer, int recordNum);
}
