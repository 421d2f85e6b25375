/*
 * Callback for a command whose reply carries no data: onAck reports success and the inherited
 * onError reports failure.
 */
package com.galtavia.blelocker.library.protocol;

public interface AckListener extends ErrorListener {
    void onAck();
}
