/*
 * Declares the lock client API: scanning, connecting and disconnecting by MAC address, Bluetooth
 * on/off listeners, and lock commands. Each command names the lock by MAC address and reports
 * through its own listener type. The shown code holds only the declarations, with no
 * implementation.
 */
package com.galtavia.blelocker.library;

import com.galtavia.blelocker.library.connect.listener.BluetoothStateListener;
import com.galtavia.blelocker.library.connect.options.BleConnectOptions;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.ProtocolCallback;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;
import com.galtavia.blelocker.library.search.SearchRequest;
import com.galtavia.blelocker.library.search.response.SearchResponse;

/**
 * 蓝牙锁客户端
 */
public interface IBluetoothClient {

    /**
     * Found devices, start and stop arrive through the SearchResponse callbacks, and the request
     * sets the scan duration.
     */
    void search(SearchRequest request, SearchResponse response);

    void stopSearch();

    /**
     * Options give per-step retry counts and timeouts. The discovered services reach the
     * GattProfileListener.
     */
    void connect(String mac, BleConnectOptions options, GattProfileListener listener);

    void disconnect(String mac);

    void registerBluetoothStateListener(BluetoothStateListener listener);

    void unregisterBluetoothStateListener(BluetoothStateListener listener);

    /**
     * 监听锁的关锁通知
     */
    void registerLockListener(String mac, ProtocolCallback callback);

    /**
     * Pass the same callback object that was registered for this MAC address.
     */
    void unregisterLockListener(String mac, ProtocolCallback callback);

    /**
     * 查询锁的开关状态
     */
    void openLock(String mac, SwitchListener listener);

    /**
     * 获取锁的硬件信息
     */
    void getLockInfo(String mac, InfoListener listener);

    /**
     * 开锁：手机号、服务器握手给出的time(keys)与加密key写入开锁指令，timestamp为动作码
     */
    void unlock(String mac, String phone, int timestamp, String encryptionKey, int time, AckListener listener);

    /**
     * 读取开锁记录
     */
    void getUnlockRecord(String mac, RecordListener listener);

    /**
     * 删除开锁记录，返回下一条记录
     */
    void deleteUnlockRecord(String mac, String bikeTradeNo, RecordListener listener);
}
