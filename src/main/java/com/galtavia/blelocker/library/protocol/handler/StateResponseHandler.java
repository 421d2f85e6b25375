/*
 * Decodes a lock-state reply for a StateListener. Eight- and nine-byte payloads share the same
 * first eight bytes: lock id, version, and two flags. Only the nine-byte form carries a final
 * change value, the eight-byte form reports it as 0, and every other length gives BAD_LENGTH.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.StateListener;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

public class StateResponseHandler extends BaseResponseHandler implements StateListener {
    private StateListener listener;

    public StateResponseHandler(StateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        if (data.length == 8) {
            try {
                // Bytes 0 to 3 are read in stored order as base-16 text, e.g. 00 00 01 02 gives
                // "258"; bytes 4 and 5 go to formatVersion; bytes 6 and 7 are flags that are true
                // only when exactly 1, so 0x02 counts as false.
                onState("" + Long.parseLong(ByteUtils.byteToString(ByteUtils.byteCut(data, 0, 4)), 16),
                        StringUtils.formatVersion(ByteUtils.byteCut(data, 4, 2)),
                        ByteUtils.ubyteToInt(ByteUtils.byteCut(data, 6, 1)[0]) == 1,
                        ByteUtils.ubyteToInt(ByteUtils.byteCut(data, 7, 1)[0]) == 1,
                        0
                );
            } catch (Exception ex) {
                // A decoding exception is only printed, so no callback reaches the listener.
                ex.printStackTrace();
            }
        } else if (data.length == 9) {
            try {
                // Same decoding as the eight-byte case, except that byte 8 is passed through
                // ubyteToInt and reported as changeLock.
                onState("" + Long.parseLong(ByteUtils.byteToString(ByteUtils.byteCut(data, 0, 4)), 16),
                        StringUtils.formatVersion(ByteUtils.byteCut(data, 4, 2)),
                        ByteUtils.ubyteToInt(ByteUtils.byteCut(data, 6, 1)[0]) == 1,
                        ByteUtils.ubyteToInt(ByteUtils.byteCut(data, 7, 1)[0]) == 1,
                        ByteUtils.ubyteToInt(ByteUtils.byteCut(data, 8, 1)[0])
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            onError(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onState(String lockId, String version, boolean isLocked, boolean bombLock, int changeLock) {
        listener.onState(lockId, version, isLocked, bombLock, changeLock);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
