/*
 * Code-only callback type that adds no methods to BleResponse.
 */
package com.galtavia.blelocker.library.connect.response;

public interface BleWriteResponse extends BleResponse {
}
