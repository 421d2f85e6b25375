/*
 * Lazily creates one shared Bluetooth client bound to the application context, using
 * double-checked locking on a volatile field so that concurrent first callers build only one
 * instance.
 */
package com.zenlero.gxcx.utils;

import com.zenlero.gxcx.App;
import com.galtavia.blelocker.library.BluetoothClient;
import com.galtavia.blelocker.library.IBluetoothClient;

public class BleManager {

    private static volatile IBluetoothClient instance;

    public static IBluetoothClient getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null)
                    instance = new BluetoothClient(App.getContext());
            }
        }
        return instance;
    }
}
