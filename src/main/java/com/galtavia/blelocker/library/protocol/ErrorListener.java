/*
 * Reports a failed exchange as an integer error code; each result listener here except
 * ProtocolCallback extends it.
 */
package com.galtavia.blelocker.library.protocol;

public interface ErrorListener {
    void onError(int error);
}
