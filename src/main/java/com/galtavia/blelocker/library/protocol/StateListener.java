/*
 * Receives the decoded lock state (id, version, two flags and a change value), or an error code.
 */
package com.galtavia.blelocker.library.protocol;

public interface StateListener extends ErrorListener {
    void onState(String lockId, String version, boolean isLocked, boolean bombLock,
                 int changeLock);
}
