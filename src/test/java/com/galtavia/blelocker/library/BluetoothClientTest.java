/*
 * Drives BluetoothClient against a LockStandIn under Robolectric; each callback appends a line to
 * events, and each test asserts on the latest line. Client calls are asynchronous, so every call
 * is followed by idle(), which runs the main looper's pending tasks so replies arrive before the
 * assertion. The main test walks search, connect, state, info, unlock, record read and record
 * delete in that order. The others cover packets through a Parcel, a rejected key, lock-closed
 * pushes, bad and absent replies, and the Bluetooth-off broadcast.
 */
package com.galtavia.blelocker.library;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.galtavia.blelocker.library.connect.listener.BluetoothStateListener;
import com.galtavia.blelocker.library.connect.options.BleConnectOptions;
import com.galtavia.blelocker.library.model.BleGattProfile;
import com.galtavia.blelocker.library.protocol.AckListener;
import com.galtavia.blelocker.library.protocol.GattProfileListener;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.protocol.ProtocolCallback;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.protocol.SwitchListener;
import com.galtavia.blelocker.library.protocol.packet.DeleteRecordPacket;
import com.galtavia.blelocker.library.protocol.packet.OpenLockPacket;
import com.galtavia.blelocker.library.search.SearchRequest;
import com.galtavia.blelocker.library.search.SearchResult;
import com.galtavia.blelocker.library.search.response.SearchResponse;
import com.zenlero.gxcx.lock.LockStandIn;
import com.zenlero.gxcx.server.LockKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock client against the lock's stand-in: the unlock sequence HomeModel drives and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothClientTest {

    /**
     * The phone sent with unlock; the unlock record later reports it back with a leading 0.
     */
    private static final String PHONE = "13800138000";

    private LockStandIn lock;
    private BluetoothClient client;
    /**
     * JUnit makes a new instance per test, so events starts empty each time, and the lengths
     * asserted below count from zero.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Only the first lock that installAll returns is used.
        lock = LockStandIn.installAll(RuntimeEnvironment.getApplication()).get(0);
        client = new BluetoothClient(RuntimeEnvironment.getApplication());
    }

    private void idle() {
        // Runs what is due on the paused main looper without moving its clock; timeouts need
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() {
        // Retries plus timeouts in milliseconds; the helper idles afterwards, so on return events
        // ends with connected, or with connect failed and a code.
        client.connect(lock.address, new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(20000)
                .setServiceDiscoverRetry(1).setServiceDiscoverTimeout(10000)
                .setWriteRetry(1).setWriteTimeout(10000).build(), new GattProfileListener() {
            @Override
            public void onProfile(BleGattProfile profile) {
                events.add("connected");
            }

            @Override
            public void onError(int code) {
                events.add("connect failed " + code);
            }
        });
        idle();
    }

    private final InfoListener info = new InfoListener() {
        @Override
        public void onInfo(String version, String keySerial, String macKey, String vol) {
            events.add("info " + version + " " + keySerial + " " + macKey + " " + vol);
        }

        @Override
        public void onError(int code) {
            events.add("info failed " + code);
        }
    };

    private final AckListener unlocked = new AckListener() {
        @Override
        public void onAck() {
            events.add("unlocked");
        }

        @Override
        public void onError(int code) {
            events.add("unlock failed " + code);
        }
    };

    private final RecordListener record = new RecordListener() {
        @Override
        public void onRecord(String phone, String bikeTradeNo, String timestamp, String transType,
                             String mackey, String index, String cap, String vol) {
            events.add("record " + phone + " " + bikeTradeNo + " " + timestamp);
        }

        @Override
        public void onEmpty() {
            events.add("no record");
        }

        @Override
        public void onError(int code) {
            events.add("record failed " + code);
        }
    };

    /**
     * Throws IndexOutOfBoundsException while events is empty, so assertions call it only after
     * some callback has run.
     */
    private String last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void unlockSequenceOfHomeModelSucceeds() {
        client.search(new SearchRequest.Builder().searchBluetoothLeDevice(0).build(), new SearchResponse() {
            @Override
            public void onSearchStarted() {
                events.add("search started");
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                events.add("found " + device.getAddress() + " " + device.getName());
            }

            @Override
            public void onSearchStopped() {
                events.add("search stopped");
            }

            @Override
            public void onSearchCanceled() {
                events.add("search canceled");
            }
        });
        // One idle starts the search; then the lock advertises, and a second idle delivers
        // onDeviceFounded with its address and name.
        idle();
        lock.advertise(-60);
        idle();
        assertEquals("found " + lock.address + " " + lock.name, last());

        connect();
        assertEquals("connected", last());

        // Before unlocking, openLock reports the current state through onSwitch, and the closed
        // lock gives false.
        client.openLock(lock.address, new SwitchListener() {
            @Override
            public void onSwitch(boolean open) {
                events.add("open " + open);
            }

            @Override
            public void onError(int code) {
                events.add("state failed " + code);
            }
        });
        idle();
        assertEquals("open false", last());

        // Version 0102 and voltage 3.70 are what the lock object answers; key serial and MAC key
        // come from its lock record.
        client.getLockInfo(lock.address, info);
        idle();
        assertEquals("info 0102 " + lock.lock.keySerial + " " + lock.lock.macKey + " 3.70", last());

        // the handshake's data: keys and the key the backend hands out for them
        int keys = 1700000000;
        // The key is built from the lock's mac and the same keys value passed next; when the two
        // agree the lock opens and stores a record.
        client.unlock(lock.address, PHONE, 1700000005, LockKeys.encryptionKey(lock.lock.mac, keys), keys, unlocked);
        idle();
        assertEquals("unlocked", last());
        assertTrue(lock.open);

        client.getUnlockRecord(lock.address, record);
        idle();
        // The record line splits into record, phone, bike trade number and timestamp; the phone
        // comes back as 0 plus PHONE, and the timestamp equals keys.
        String[] r = last().split(" ");
        assertEquals("record 013800138000", r[0] + " " + r[1]);
        assertEquals("" + keys, r[3]);

        // Deleting by the bike trade number read back in r[2] leaves the lock with no record, so
        // the listener gets onEmpty.
        client.deleteUnlockRecord(lock.address, r[2], record);
        idle();
        assertEquals("no record", last());
        assertEquals(0, lock.recordCount());
    }

    @Test
    public void packetsKeepTheirDataThroughAParcel() throws Exception {
        // Both packets go into one Parcel in turn; after rewinding to position 0 they must be read
        // back in the same order, and their byte forms must match.
        OpenLockPacket open = OpenLockPacket.build(PHONE, 1700000000, "0123456789ab", 1700000005);
        DeleteRecordPacket delete = DeleteRecordPacket.create("1700000005");
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        delete.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertArrayEquals(open.toBytes(), OpenLockPacket.CREATOR.createFromParcel(parcel).toBytes());
        assertArrayEquals(delete.toBytes(), DeleteRecordPacket.CREATOR.createFromParcel(parcel).toBytes());
    }

    @Test
    public void wrongKeyIsRefused() {
        connect();
        // The key is derived for a keys value of 1 but 2 is sent, so the lock refuses with
        // KEY_ERROR, stays shut and records nothing.
        client.unlock(lock.address, PHONE, 1700000005, LockKeys.encryptionKey(lock.lock.mac, 1), 2, unlocked);
        idle();
        assertEquals("unlock failed " + ErrorCode.KEY_ERROR, last());
        assertFalse(lock.open);
        assertEquals(0, lock.recordCount());
    }

    @Test
    public void lockClosedPushReachesListener() {
        connect();
        ProtocolCallback closed = new ProtocolCallback() {
            @Override
            public void onComplete() {
                events.add("closed");
            }
        };
        client.registerLockListener(lock.address, closed);
        lock.pushClose();
        idle();
        assertEquals("closed", last());

        // After unregistering, a second push adds nothing: events still holds only connected and
        // closed, two entries.
        client.unregisterLockListener(lock.address, closed);
        lock.pushClose();
        idle();
        assertEquals(2, events.size());
    }

    @Test
    public void malformedOrMissingReplyEndsInError() {
        connect();
        // A corrupted reply to the info request ends in BAD_PACKET and not in onInfo.
        lock.corruptNextReply = true;
        client.getLockInfo(lock.address, info);
        idle();
        assertEquals("info failed " + ErrorCode.BAD_PACKET, last());

        // A mute lock never replies, so idle alone delivers nothing; moving the looper clock 11
        // seconds lets the request time out with REQUEST_TIMEOUT.
        lock.mute = true;
        client.getLockInfo(lock.address, info);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("info failed " + ErrorCode.REQUEST_TIMEOUT, last());

        // The same connection still serves the info request afterwards, so neither error left the
        // client stuck.
        lock.mute = false;
        client.getLockInfo(lock.address, info);
        idle();
        assertTrue(last().startsWith("info 0102"));
    }

    @Test
    public void bluetoothTurnedOffReachesStateListener() {
        client.registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean opened) {
                events.add("bluetooth " + opened);
            }
        });
        // No connect is needed: the client hears the system's ACTION_STATE_CHANGED broadcast, and
        // STATE_OFF reaches the listener as false.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertEquals("bluetooth false", last());
    }
}
