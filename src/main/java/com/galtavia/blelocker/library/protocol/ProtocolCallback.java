package com.galtavia.blelocker.library.protocol;

/**
 * Signals, with no arguments, that an awaited event has finished; CallbackHandler fires it on a
 * close notification.
 */
public interface ProtocolCallback {
    void onComplete();
}
