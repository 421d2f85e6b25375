/*
 * Holds one BLE scan hit (the device, its signal strength and raw advertisement bytes), with
 * equality and hashing based only on the device address.
 */
package com.galtavia.blelocker.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    @Override
    public boolean equals(Object o) {
        // Repeated scan hits for one device compare equal whatever their rssi, so a set keeps one
        // entry per address.
        return o instanceof SearchResult && getAddress().equals(((SearchResult) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }
}
