/*
 * Holds one Context for the whole Bluetooth library in a static field.
 */
package com.galtavia.blelocker.library;

import android.content.Context;

/**
 * 蓝牙库使用的全局Context
 */
public class BluetoothContext {

    /**
     * Null until set is called. Code that reads it, such as BluetoothUtils.isBleSupported, reports
     * false in that state.
     */
    private static Context mContext;

    public static void set(Context context) {
        mContext = context;
    }

    public static Context get() {
        return mContext;
    }
}
