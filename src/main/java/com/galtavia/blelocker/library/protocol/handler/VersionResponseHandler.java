package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.utils.ByteUtil;
import com.galtavia.blelocker.library.utils.StringUtil;

public class VersionResponseHandler extends BaseResponseHandler implements RecordListener {
    private RecordListener listener;

    public VersionResponseHandler(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        if (data.length == 0) {
            onEmpty();
        } else if (data.length == 70) {
            try {
                onRecord(ByteUtil.toHexString(ByteUtil.subBytes(data, 0, 6)),
                        ByteUtil.toHexString(ByteUtil.subBytes(data, 6, 13)),
                        "" + Long.parseLong(ByteUtil.toHexString(ByteUtil.copyBytes(data, 19, 4)), 16),
                        ByteUtil.toHexString(ByteUtil.subBytes(data, 23, 1)),
                        ByteUtil.toHexString(ByteUtil.subBytes(data, 48, 16)),
                        ByteUtil.toHexString(ByteUtil.subBytes(data, 64, 1)),
                        "" + Integer.parseInt(ByteUtil.toHexString(ByteUtil.subBytes(data, 65, 3)), 16),
                        StringUtil.formatDecimal(Integer.parseInt(ByteUtil.toHexString(ByteUtil.copyBytes(data, 68, 2)), 16) / 100f)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onError(-12);
        }
    }

    @Override
    public void onRecord(String deviceType, String deviceVersion,
                         String lockId, String openTime, String userKey,
                         String openMode, String openState, String voltage) {
        listener.onRecord(deviceType, deviceVersion, lockId, openTime, userKey, openMode, openState, voltage);
    }

    @Override
    public void onEmpty() {
        listener.onEmpty();
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
