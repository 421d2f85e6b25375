/*
 * Result callback pairing an integer result code with an Integer payload.
 */
package com.galtavia.blelocker.library.connect.response;

public interface BleReadRssiResponse extends BleTResponse<Integer> {
}
