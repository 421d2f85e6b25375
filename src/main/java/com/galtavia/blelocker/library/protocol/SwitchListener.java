/*
 * Receives whether the lock reports itself open, or an error code on failure.
 */
package com.galtavia.blelocker.library.protocol;

public interface SwitchListener extends ErrorListener {
    void onSwitch(boolean open);
}
