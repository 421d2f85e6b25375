/*
 * Result callback pairing an integer result code with a byte array payload.
 */
package com.galtavia.blelocker.library.connect.response;

public interface BleReadResponse extends BleTResponse<byte[]> {
}
