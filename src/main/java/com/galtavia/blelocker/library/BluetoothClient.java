/*
 * Client for BLE locks that scans for devices, keeps one GATT connection per MAC address and
 * exchanges command frames with each lock, delivering listener callbacks on the main thread
 * through one Handler. A Connection moves from connect to service discovery, where it also enables
 * notifications, to ready. Only then does send queue requests, which are written one at a time in
 * chunks of MAX_WRITE_LEN bytes. Incoming notifications are reassembled into frames, shown to
 * every lock listener for that MAC and, unless they are close reports, used to complete the
 * request in flight. A Connection counts as live only while mConnections maps its MAC to it.
 */
package com.galtavia.blelocker.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.galtavia.blelocker.library.connect.listener.BluetoothStateListener;
import com.galtavia.blelocker.library.connect.options.BleConnectOptions;
import com.galtavia.blelocker.library.connect.response.PacketResponse;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.packet.Packet;
import com.galtavia.blelocker.library.packet.PacketState;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.packet.SendPacket;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.ProtocolCallback;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;
import com.galtavia.blelocker.library.protocol.handler.AckResponseHandler;
import com.galtavia.blelocker.library.protocol.handler.CallbackHandler;
import com.galtavia.blelocker.library.protocol.handler.GattProfileHandler;
import com.galtavia.blelocker.library.protocol.handler.InfoResponseHandler;
import com.galtavia.blelocker.library.protocol.handler.RecordResponseHandler;
import com.galtavia.blelocker.library.protocol.handler.SwitchResponseHandler;
import com.galtavia.blelocker.library.protocol.packet.DeleteRecordPacket;
import com.galtavia.blelocker.library.protocol.packet.GetRecordPacket;
import com.galtavia.blelocker.library.protocol.packet.GetStatusPacket;
import com.galtavia.blelocker.library.protocol.packet.OpenLockPacket;
import com.galtavia.blelocker.library.protocol.packet.QueryOpenStatePacket;
import com.galtavia.blelocker.library.search.SearchRequest;
import com.galtavia.blelocker.library.search.SearchResult;
import com.galtavia.blelocker.library.search.response.SearchResponse;
import com.galtavia.blelocker.library.utils.BluetoothUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙锁客户端：搜索、连接、收发指令帧。回调都在主线程
 */
public class BluetoothClient implements IBluetoothClient {

    // 锁的服务与特征
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    /**
     * Standard client configuration descriptor of the notify characteristic; openNotify writes
     * ENABLE_NOTIFICATION_VALUE to it so the lock's replies arrive through
     * onCharacteristicChanged.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // 锁主动上报的关锁指令
    public static final int CMD_NOTIFY_CLOSE = 0x50;

    // 每次写入的最大字节数（默认MTU 23 - 3）
    public static final int MAX_WRITE_LEN = 20;

    private final Context mContext;
    /**
     * All GATT and scan callbacks are posted here, so Connection state changes and listener
     * dispatch happen on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Connection per MAC; close removes the entry, and alive() checks exactly this mapping.
     */
    private final Map<String, Connection> mConnections = new HashMap<>();
    /**
     * Per-MAC listeners that see every frame received from that lock, whether or not it answers a
     * request.
     */
    private final Map<String, List<ProtocolCallback>> mLockListeners = new HashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private BroadcastReceiver mStateReceiver;
    /**
     * Non-null only while a scan is running; finishSearch clears it, and scan results arriving
     * afterwards are dropped.
     */
    private SearchResponse mSearchResponse;

    public BluetoothClient(Context context) {
        mContext = context;
    }

    @Override
    public void search(SearchRequest request, final SearchResponse response) {
        // Any running scan is ended first, and its response receives onSearchCanceled before the
        // new scan starts.
        stopSearch();
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
        // When there is no adapter or the scan fails to start, the caller gets onSearchCanceled
        // and no search state is kept.
        if (adapter == null || !adapter.startLeScan(mLeScanCallback)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
            return;
        }
        mSearchResponse = response;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
            }
        });
        // A duration of 0 or less sets no timeout, so the scan runs until stopSearch.
        if (request.getDuration() > 0) {
            mHandler.postDelayed(mSearchTimeout, request.getDuration());
        }
    }

    @Override
    public void stopSearch() {
        finishSearch(true);
    }

    private final Runnable mSearchTimeout = new Runnable() {
        @Override
        public void run() {
            finishSearch(false);
        }
    };

    /**
     * canceled is true for stopSearch and false for the duration timeout, choosing
     * onSearchCanceled or onSearchStopped; with no search running it does nothing, so repeated
     * stops are harmless.
     */
    private void finishSearch(final boolean canceled) {
        final SearchResponse response = mSearchResponse;
        if (response == null) {
            return;
        }
        mSearchResponse = null;
        mHandler.removeCallbacks(mSearchTimeout);
        BluetoothUtils.getBluetoothAdapter().stopLeScan(mLeScanCallback);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    response.onSearchCanceled();
                } else {
                    response.onSearchStopped();
                }
            }
        });
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan hits are posted to the main thread, and the null check at run time drops those
            // that arrive after the scan finished.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSearchResponse != null) {
                        mSearchResponse.onDeviceFounded(new SearchResult(device, rssi, scanRecord));
                    }
                }
            });
        }
    };

    @Override
    public void connect(String mac, BleConnectOptions options, GattProfileListener listener) {
        final GattProfileHandler connectResponse = new GattProfileHandler(listener);
        final Connection connection = mConnections.get(mac);
        // No connection yet: a new one is created, stored and started.
        if (connection == null) {
            Connection c = new Connection(mac, options, connectResponse);
            mConnections.put(mac, c);
            c.connect();
        } else if (connection.profile != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectResponse.dispatch(ErrorCode.SUCCESS, connection.profile);
                }
            });
        } else {
            // Still connecting: the pending handler is wrapped so the earlier listener is told
            // first and this one second; with three callers the chain reports to them in call
            // order. The new options are not used.
            final GattProfileHandler first = connection.connectResponse;
            connection.connectResponse = new GattProfileHandler(listener) {
                @Override
                public void dispatch(int errorCode, BleGattProfile profile) {
                    first.dispatch(errorCode, profile);
                    super.dispatch(errorCode, profile);
                }
            };
        }
    }

    @Override
    public void disconnect(String mac) {
        Connection connection = mConnections.get(mac);
        if (connection != null) {
            // A ready connection does not notify its connect listener here, but every queued and
            // in-flight request fails with REQUEST_FAILED.
            connection.close(ErrorCode.REQUEST_FAILED);
        }
    }

    @Override
    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        // One receiver serves all state listeners; it is registered with the first listener and
        // unregistered when the last one is removed.
        if (mStateReceiver == null) {
            mStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // Intermediate turning-on and turning-off states are not forwarded; listeners
                    // only hear on or off.
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        // Iterating over a copy lets a listener unregister itself during the
                        // callback.
                        for (BluetoothStateListener l : new ArrayList<>(mStateListeners)) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                }
            };
            mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    @Override
    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
        if (mStateListeners.isEmpty() && mStateReceiver != null) {
            mContext.unregisterReceiver(mStateReceiver);
            mStateReceiver = null;
        }
    }

    @Override
    public void registerLockListener(String mac, ProtocolCallback callback) {
        List<ProtocolCallback> listeners = mLockListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mLockListeners.put(mac, listeners);
        }
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    @Override
    public void unregisterLockListener(String mac, ProtocolCallback callback) {
        List<ProtocolCallback> listeners = mLockListeners.get(mac);
        if (listeners != null) {
            // The emptied list stays in the map and is reused by the next registration for that
            // MAC.
            listeners.remove(callback);
        }
    }

    @Override
    public void openLock(String mac, SwitchListener listener) {
        send(mac, QueryOpenStatePacket.create(), new SwitchResponseHandler(listener));
    }

    @Override
    public void getLockInfo(String mac, InfoListener listener) {
        send(mac, GetStatusPacket.create(), new InfoResponseHandler(listener));
    }

    @Override
    public void unlock(String mac, String phone, int timestamp, String encryptionKey, int time, AckListener listener) {
        AckResponseHandler handler = new AckResponseHandler(listener);
        // Exceptions thrown while building the unlock packet reach the listener as REQUEST_FAILED
        // instead of propagating to the caller.
        try {
            send(mac, OpenLockPacket.build(phone, time, encryptionKey, timestamp), handler);
        } catch (Exception e) {
            fail(handler, ErrorCode.REQUEST_FAILED);
        }
    }

    @Override
    public void getUnlockRecord(String mac, RecordListener listener) {
        send(mac, GetRecordPacket.create(), new RecordResponseHandler(listener));
    }

    @Override
    public void deleteUnlockRecord(String mac, String bikeTradeNo, RecordListener listener) {
        send(mac, DeleteRecordPacket.create(bikeTradeNo), new RecordResponseHandler(listener));
    }

    private void send(String mac, SendPacket packet, PacketResponse response) {
        Connection connection = mConnections.get(mac);
        // Requests are accepted only on a ready connection; otherwise the response gets
        // NOT_CONNECTED through the handler.
        if (connection == null || connection.profile == null) {
            fail(response, ErrorCode.NOT_CONNECTED);
            return;
        }
        connection.requests.add(new Request(packet, response));
        // next starts the request only when nothing is in flight, so requests run one at a time in
        // the order they were sent.
        connection.next();
    }

    private void fail(final PacketResponse response, final int code) {
        // Failures are posted rather than dispatched inline, so the response is not called from
        // inside the sending method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.dispatch(code, null);
            }
        });
    }

    private void onFrame(String mac, Connection connection, byte[] frame) {
        // Every frame goes to all listeners registered for this MAC, each through a fresh
        // CallbackHandler, before the request queue sees it.
        List<ProtocolCallback> listeners = mLockListeners.get(mac);
        if (listeners != null) {
            for (ProtocolCallback callback : new ArrayList<>(listeners)) {
                new CallbackHandler(callback).handleBytes(frame);
            }
        }
        RecvPacket packet = new RecvPacket(frame);
        // Any other command completes the request in flight as SUCCESS, whatever command that
        // request sent; with nothing in flight, finish ignores it. Close reports reach only the
        // lock listeners.
        if (packet.getCommand() != CMD_NOTIFY_CLOSE) {
            connection.finish(ErrorCode.SUCCESS, packet);
        }
    }

    private static class Request {
        final SendPacket packet;
        final PacketResponse response;

        Request(SendPacket packet, PacketResponse response) {
            this.packet = packet;
            this.response = response;
        }
    }

    /**
     * A Connection advances from connect to discover, which includes enabling notifications, and
     * then to ready; it never moves back.
     */
    private static final int PHASE_CONNECT = 0;
    private static final int PHASE_DISCOVER = 1;
    private static final int PHASE_READY = 2;

    /**
     * 与一把锁的连接：连接、发现服务并打开通知，之后逐条收发指令
     */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        final BleConnectOptions options;
        GattProfileHandler connectResponse;
        BluetoothGatt gatt;
        BluetoothGattCharacteristic writeCharacter;
        BleGattProfile profile;
        int phase = PHASE_CONNECT;
        /**
         * Counts retries of the current phase and is reset on entering discover.
         */
        int retry = 0;

        final LinkedList<Request> requests = new LinkedList<>();
        Request current;
        /**
         * WRITING while chunks are sent, READING after the last chunk is acknowledged, IDLE
         * between requests; onCharacteristicWrite ignores callbacks unless WRITING.
         */
        PacketState state = PacketState.IDLE;
        final LinkedList<byte[]> chunks = new LinkedList<>();
        byte[] chunk;
        int writeRetry;
        /**
         * Null when no frame is being reassembled; recvTotal is the byte count the current frame
         * must reach.
         */
        ByteArrayOutputStream recvBuffer;
        int recvTotal;

        /**
         * One timeout serves every phase: before ready it counts as a phase failure and may retry,
         * once ready it fails the request in flight.
         */
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (phase == PHASE_READY) {
                    finish(ErrorCode.REQUEST_TIMEOUT, null);
                } else {
                    phaseFailed(ErrorCode.REQUEST_TIMEOUT);
                }
            }
        };

        Connection(String mac, BleConnectOptions options, GattProfileHandler response) {
            this.mac = mac;
            this.options = options;
            this.connectResponse = response;
        }

        /**
         * Once close removes the entry, every posted callback of this object returns early, even
         * if a new Connection for the same MAC exists.
         */
        boolean alive() {
            return mConnections.get(mac) == this;
        }

        void startTimeout(int ms) {
            // Removing first keeps at most one pending timeout, so each phase replaces the
            // previous deadline.
            mHandler.removeCallbacks(timeout);
            mHandler.postDelayed(timeout, ms);
        }

        void connect() {
            startTimeout(options.getConnectTimeout());
            BluetoothDevice device = BluetoothUtils.getBluetoothAdapter().getRemoteDevice(mac);
            // autoConnect is false, so this is a direct connection attempt bounded by the connect
            // timeout.
            gatt = device.connectGatt(mContext, false, this);
            if (gatt == null) {
                phaseFailed(ErrorCode.REQUEST_FAILED);
            }
        }

        void discover() {
            startTimeout(options.getServiceDiscoverTimeout());
            if (!gatt.discoverServices()) {
                phaseFailed(ErrorCode.REQUEST_FAILED);
            }
        }

        void openNotify() {
            // No timeout is started here, so the discovery deadline also covers the descriptor
            // write until ready removes it.
            BluetoothGattCharacteristic notify = gatt.getService(SERVICE_UUID).getCharacteristic(NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
            if (!gatt.setCharacteristicNotification(notify, true) || descriptor == null
                    || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || !gatt.writeDescriptor(descriptor)) {
                phaseFailed(ErrorCode.REQUEST_FAILED);
            }
        }

        void phaseFailed(int code) {
            mHandler.removeCallbacks(timeout);
            // Retries are counted per phase: with a connect retry of 2, up to three connection
            // attempts are made before close.
            int max = phase == PHASE_CONNECT ? options.getConnectRetry() : options.getServiceDiscoverRetry();
            if (retry < max) {
                retry++;
                if (phase == PHASE_CONNECT) {
                    // A connect retry closes the old BluetoothGatt and opens a new one; a discover
                    // retry calls discoverServices again on the same one.
                    if (gatt != null) {
                        gatt.close();
                    }
                    connect();
                } else {
                    discover();
                }
            } else {
                close(code);
            }
        }

        void ready() {
            mHandler.removeCallbacks(timeout);
            phase = PHASE_READY;
            profile = new BleGattProfile(gatt.getServices());
            // Dispatched inline because ready is only reached from posted callbacks and so already
            // runs on the main thread.
            connectResponse.dispatch(ErrorCode.SUCCESS, profile);
            next();
        }

        /**
         * 断开并结束所有未完成的请求
         */
        void close(final int code) {
            mHandler.removeCallbacks(timeout);
            // Only the first close acts; later calls, including those from late callbacks, just
            // clear the timeout.
            if (!alive()) {
                return;
            }
            mConnections.remove(mac);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            // A connection that never became ready reports the code to its connect listener; a
            // ready one only fails its requests.
            if (phase != PHASE_READY) {
                final GattProfileHandler response = connectResponse;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.dispatch(code, null);
                    }
                });
            }
            if (current != null) {
                // The request in flight is put at the head, so it fails first, followed by the
                // queued ones in order.
                requests.addFirst(current);
                current = null;
            }
            for (Request request : requests) {
                fail(request.response, code);
            }
            requests.clear();
        }

        void next() {
            if (current != null || requests.isEmpty()) {
                return;
            }
            current = requests.poll();
            BluetoothUtils.setCurrentDevice(mac);
            byte[] frame = current.packet.toBytes();
            // Example: a 45-byte frame becomes chunks of 20, 20 and 5 bytes.
            for (int i = 0; i < frame.length; i += MAX_WRITE_LEN) {
                chunks.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + MAX_WRITE_LEN)));
            }
            state = PacketState.WRITING;
            // The write timeout is started once per request and not per chunk, so it covers all
            // chunk writes and the wait for the reply.
            startTimeout(options.getWriteTimeout());
            writeChunk(chunks.poll());
        }

        void writeChunk(byte[] value) {
            chunk = value;
            // The retry count is per chunk and starts at zero for each one.
            writeRetry = 0;
            write();
        }

        void write() {
            writeCharacter.setValue(chunk);
            // A write rejected by the stack is retried at once; after getWriteRetry retries the
            // request fails with REQUEST_FAILED and the queue moves on, while the connection stays
            // open.
            if (!gatt.writeCharacteristic(writeCharacter)) {
                writeFailed();
            }
        }

        void writeFailed() {
            if (writeRetry < options.getWriteRetry()) {
                writeRetry++;
                write();
            } else {
                finish(ErrorCode.REQUEST_FAILED, null);
            }
        }

        void finish(int code, RecvPacket packet) {
            // A reply or timeout that arrives after the request already ended finds current null
            // and is ignored.
            if (current == null) {
                return;
            }
            mHandler.removeCallbacks(timeout);
            Request request = current;
            // Clearing state before dispatch lets a listener send a new request from inside the
            // callback; that request starts immediately, and the next() below then finds it in
            // flight and returns.
            current = null;
            chunks.clear();
            recvBuffer = null;
            state = PacketState.IDLE;
            request.response.dispatch(code, packet);
            next();
        }

        /**
         * 按帧头中的长度拼接通知分包
         */
        void receive(byte[] value) {
            if (recvBuffer == null) {
                // With no frame pending, a notification without a valid header is passed on whole
                // as one frame.
                if (!Packet.hasValidHeader(value)) {
                    onFrame(mac, this, value);
                    return;
                }
                // Example: a header giving 30 data bytes sets recvTotal to 35, so notifications of
                // 20 and 15 bytes make one frame; bytes beyond recvTotal in the last notification
                // are cut off and lost.
                recvTotal = Packet.getDataLength(value) + 5;
                recvBuffer = new ByteArrayOutputStream();
            }
            recvBuffer.write(value, 0, value.length);
            if (recvBuffer.size() >= recvTotal) {
                byte[] frame = Arrays.copyOf(recvBuffer.toByteArray(), recvTotal);
                recvBuffer = null;
                onFrame(mac, this, frame);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!alive()) {
                        return;
                    }
                    // A connected report with a non-success status matches neither branch; the
                    // connect timeout then treats it as a failure.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        // Connected reports outside the connect phase are ignored.
                        if (phase == PHASE_CONNECT) {
                            phase = PHASE_DISCOVER;
                            retry = 0;
                            discover();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A drop while connecting is retried; a drop after that closes the
                        // connection and fails its requests.
                        if (phase == PHASE_CONNECT) {
                            phaseFailed(ErrorCode.REQUEST_FAILED);
                        } else {
                            close(ErrorCode.REQUEST_FAILED);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!alive() || phase != PHASE_DISCOVER) {
                        return;
                    }
                    BluetoothGattService service = gatt.getService(SERVICE_UUID);
                    // The lock's service must offer both the write and notify characteristics;
                    // otherwise discovery counts as failed and may be retried.
                    if (status != BluetoothGatt.GATT_SUCCESS || service == null
                            || service.getCharacteristic(WRITE_UUID) == null
                            || service.getCharacteristic(NOTIFY_UUID) == null) {
                        phaseFailed(ErrorCode.REQUEST_FAILED);
                        return;
                    }
                    writeCharacter = service.getCharacteristic(WRITE_UUID);
                    openNotify();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a descriptor write during discovery counts; success makes the
                    // connection ready.
                    if (!alive() || phase != PHASE_DISCOVER) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ready();
                    } else {
                        phaseFailed(ErrorCode.REQUEST_FAILED);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!alive() || state != PacketState.WRITING) {
                        return;
                    }
                    // Each chunk waits for its acknowledgement before the next is written; after
                    // the last one the request waits for its reply in READING.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        writeFailed();
                    } else if (!chunks.isEmpty()) {
                        writeChunk(chunks.poll());
                    } else {
                        state = PacketState.READING;
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is taken on the Bluetooth thread before posting, so the posted task uses
            // this notification's bytes rather than whatever the characteristic holds when it
            // runs.
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (alive() && value != null) {
                        receive(value);
                    }
                }
            });
        }
    }
}
