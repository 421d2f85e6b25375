/*
 * Stand-in for the bike's Bluetooth lock (a device), on Robolectric's Bluetooth shadows. It advertises
 * its MAC and name ("GXCX_" + macKey) to running LE scans, accepts the GATT connection with the lock
 * service of com.galtavia.blelocker.library.BluetoothClient, and answers the frames the app writes:
 * open state (0x90), info (0x81), unlock (0x82: only with the key the backend's handshake handed out
 * for this lock, see LockKeys), record read / delete (0x86); pushClose() sends the lock-closed frame
 * (0x50). Replies go out as notifications in 20-byte parts, on the main looper.
 */
package com.zenlero.gxcx.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.galtavia.blelocker.library.BluetoothClient;
import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.Packet;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.packet.SendPacket;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.zenlero.gxcx.server.LockKeys;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class LockStandIn {

    public final LockKeys.Lock lock;
    public final String address;
    public final String name;
    public boolean open = false;
    /** The next reply goes out with a wrong checksum. */
    public boolean corruptNextReply = false;
    /** The lock takes frames and answers none. */
    public boolean mute = false;

    private final LinkedList<byte[]> records = new LinkedList<>();
    private int recordIndex = 0;
    private final int voltage = 370; // 3.70 V
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private ByteArrayOutputStream in;
    private int inTotal;

    public LockStandIn(LockKeys.Lock lock) {
        this.lock = lock;
        this.address = lock.address();
        this.name = "GXCX_" + lock.macKey;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt g) {
                accept(g);
            }
        });
    }

    /** The phone's side (Bluetooth on, BLE supported) and one lock for every bike of backend.csv. */
    public static List<LockStandIn> installAll(Context context) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        List<LockStandIn> locks = new ArrayList<>();
        for (LockKeys.Lock l : LockKeys.all()) {
            locks.add(new LockStandIn(l));
        }
        return locks;
    }

    /** The key check: the key the backend's handshake hands out for this lock and this number. */
    protected String expectedKey(int keys) {
        return LockKeys.encryptionKey(lock.mac, keys);
    }

    /** Advertises once to every running LE scan. */
    public void advertise(int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] n = name.getBytes();
        byte[] scanRecord = ByteUtils.concat(new byte[]{2, 0x01, 0x06, (byte) (n.length + 1), 0x09}, n);
        // A real lock keeps advertising. Here only scans registered at this moment get the record,
        // so a later scan needs another call.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(address), rssi, scanRecord);
        }
    }

    /** The rider closed the lock: the lock pushes the lock-closed frame. */
    public void pushClose() {
        open = false;
        reply(BluetoothClient.CMD_NOTIFY_CLOSE, new byte[0]);
    }

    /** Sends raw bytes as one notification to the connected app. */
    public void notifyRaw(final byte[] bytes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt == null || !shadowOf(gatt).isConnected()) {
                    return;
                }
                notify.setValue(bytes);
                app.onCharacteristicChanged(gatt, notify, bytes);
            }
        });
    }

    public int recordCount() {
        return records.size();
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(BluetoothClient.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BluetoothClient.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(BluetoothClient.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BluetoothClient.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                byte[] value = ch.getValue();
                app.onCharacteristicWrite(g, ch, status);
                receive(value);
            }
        });
        final String mac = address;
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(gatt).notifyConnection(mac);
            }
        });
    }

    private void receive(byte[] value) {
        if (in == null) {
            if (!Packet.hasValidHeader(value)) {
                return;
            }
            inTotal = Packet.getDataLength(value) + 5;
            in = new ByteArrayOutputStream();
        }
        in.write(value, 0, value.length);
        if (in.size() >= inTotal) {
            RecvPacket frame = new RecvPacket(Arrays.copyOf(in.toByteArray(), inTotal));
            in = null;
            if (frame.isValidPacket()) {
                answer((byte) frame.getCommand(), frame.getData());
            }
        }
    }

    private void answer(byte command, byte[] data) {
        switch (command & 0xff) {
            case 0x90:
                reply(command, new byte[]{(byte) (open ? 1 : 0)});
                break;
            case 0x81:
                byte[] info = new byte[11];
                info[1] = 1;
                info[2] = 2; // 版本 0102
                System.arraycopy(ByteUtils.stringToBytes(lock.keySerial), 0, info, 4, 4);
                info[8] = (byte) voltage;
                info[9] = (byte) (voltage >> 8);
                reply(command, info);
                break;
            case 0x82:
                reply(command, new byte[]{(byte) (unlock(data) ? 0 : ErrorCode.KEY_ERROR)});
                break;
            case 0x86:
                if (data.length > 0) {
                    for (byte[] r : records) {
                        if (Arrays.equals(ByteUtils.byteCut(r, 6, 13), data)) {
                            records.remove(r);
                            break;
                        }
                    }
                }
                reply(command, records.isEmpty() ? new byte[0] : records.getFirst());
                break;
            default:
                break;
        }
    }

    /**
     * 0x82: [actionCode 1][lockId 13][keys 4, little-endian][userKey 12]
     */
    private boolean unlock(byte[] data) {
        if (data.length != 30) {
            return false;
        }
        int keys = (data[14] & 0xff) | (data[15] & 0xff) << 8 | (data[16] & 0xff) << 16 | (data[17] & 0xff) << 24;
        String key = expectedKey(keys);
        if (key == null || !Arrays.equals(ByteUtils.padBytes(ByteUtils.stringToBytes(key), 12, (byte) 0),
                ByteUtils.byteCut(data, 18, 12))) {
            return false;
        }
        open = true;
        String phone = new String(ByteUtils.byteCut(data, 1, 12)).trim();
        String digits = "000000000000" + phone.replaceAll("\\D", "");
        byte[] record = new byte[70];
        System.arraycopy(ByteUtils.stringToBytes(digits.substring(digits.length() - 12)), 0, record, 0, 6);
        String tradeNo = String.format("%010d%03d", keys & 0xffffffffL, ++recordIndex % 1000);
        System.arraycopy(tradeNo.getBytes(), 0, record, 6, 13);
        System.arraycopy(data, 14, record, 19, 4);
        record[23] = data[0];
        System.arraycopy(data, 18, record, 48, 12);
        record[64] = (byte) recordIndex;
        record[67] = 100;
        record[68] = (byte) voltage;
        record[69] = (byte) (voltage >> 8);
        records.add(record);
        return true;
    }

    private void reply(int command, byte[] payload) {
        if (mute) {
            return;
        }
        final byte cmd = (byte) command;
        byte[] frame = new SendPacket(payload) {
            @Override
            public byte getCommand() {
                return cmd;
            }
        }.toBytes();
        if (corruptNextReply) {
            corruptNextReply = false;
            frame[frame.length - 1] ^= 0x5A;
        }
        for (int i = 0; i < frame.length; i += BluetoothClient.MAX_WRITE_LEN) {
            notifyRaw(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + BluetoothClient.MAX_WRITE_LEN)));
        }
    }
}
