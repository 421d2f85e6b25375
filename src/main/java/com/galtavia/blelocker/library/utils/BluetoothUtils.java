/*
 * Bluetooth adapter checks plus the MAC address of the lock currently in use, kept in a static
 * field shared by all callers.
 */
package com.galtavia.blelocker.library.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galtavia.blelocker.library.BluetoothContext;

public class BluetoothUtils {

    // 当前通讯中的锁的mac地址
    private static String sCurrentMac;

    public static boolean isBleSupported() {
        Context context = BluetoothContext.get();
        // Returns false when BluetoothContext has not been set or the device has no adapter.
        return context != null && getBluetoothAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // Only STATE_ON counts, so an adapter that is still turning on reports false.
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    public static boolean openBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // enable is asynchronous: true means only that turning the adapter on has started.
        return adapter != null && adapter.enable();
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        // Returns null on devices without Bluetooth, and each caller checks for that.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static void setCurrentDevice(String mac) {
        sCurrentMac = mac;
    }

    /**
     * 当前通讯中的锁的蓝牙名称
     */
    public static String getDeviceName() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || sCurrentMac == null) {
            return null;
        }
        // getRemoteDevice rejects a malformed address with IllegalArgumentException, and getName
        // may be null for an unknown device.
        return adapter.getRemoteDevice(sCurrentMac).getName();
    }
}
