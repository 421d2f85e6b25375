/*
 * Carries the services found on a connected device.
 */
package com.galtavia.blelocker.library.model;

import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * 连接后发现的服务
 */
public class BleGattProfile {
    private List<BluetoothGattService> services;

    public BleGattProfile(List<BluetoothGattService> services) {
        // The list is stored by reference, not copied.
        this.services = services;
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }
}
