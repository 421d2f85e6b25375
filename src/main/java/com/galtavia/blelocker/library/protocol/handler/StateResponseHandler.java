package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.StateListener;
import com.galtavia.blelocker.library.utils.ByteUtil;
import com.galtavia.blelocker.library.utils.StringUtil;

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
                onState("" + Long.parseLong(ByteUtil.toHexString(ByteUtil.subBytes(data, 0, 4)), 16),
                        StringUtil.formatVersion(ByteUtil.subBytes(data, 4, 2)),
                        ByteUtil.byteToInt(ByteUtil.subBytes(data, 6, 1)[0]) == 1,
                        ByteUtil.byteToInt(ByteUtil.subBytes(data, 7, 1)[0]) == 1,
                        0
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (data.length == 9) {
            try {
                onState("" + Long.parseLong(ByteUtil.toHexString(ByteUtil.subBytes(data, 0, 4)), 16),
                        StringUtil.formatVersion(ByteUtil.subBytes(data, 4, 2)),
                        ByteUtil.byteToInt(ByteUtil.subBytes(data, 6, 1)[0]) == 1,
                        ByteUtil.byteToInt(ByteUtil.subBytes(data, 7, 1)[0]) == 1,
                        ByteUtil.byteToInt(ByteUtil.subBytes(data, 8, 1)[0])
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            onError(-12);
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
