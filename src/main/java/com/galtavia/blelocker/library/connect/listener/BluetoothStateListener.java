/*
 * Receives changes of the Bluetooth adapter state: true when it is opened, false when it is
 * closed.
 */
package com.galtavia.blelocker.library.connect.listener;

public abstract class BluetoothStateListener {

    public abstract void onBluetoothStateChanged(boolean opened);
}
