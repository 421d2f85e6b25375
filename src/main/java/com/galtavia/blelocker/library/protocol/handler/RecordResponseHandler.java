/*
 * Decodes a record reply for a RecordListener: an empty payload means no record is stored, a
 * 70-byte payload is one record split into eight string fields, and any other length gives
 * BAD_LENGTH.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.RecordListener;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

public class RecordResponseHandler extends BaseResponseHandler implements RecordListener {
    private RecordListener listener;

    public RecordResponseHandler(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        if (data.length == 0) {
            onEmpty();
        } else if (data.length == 70) {
            try {
                // Fields as (offset, length): phone (0, 6), trade number (6, 13), timestamp (19,
                // 4) reversed then parsed base 16, type (23, 1), mackey (48, 16), index (64, 1),
                // cap (65, 3) parsed base 16 in stored order, voltage (68, 2) reversed and divided
                // by 100. Bytes 24 to 47 are skipped. For example cap bytes 00 01 F4 give "500",
                // and voltage bytes 68 01 become 0168 = 360, i.e. 3.6.
                onRecord(ByteUtils.byteToString(ByteUtils.byteCut(data, 0, 6)),
                        ByteUtils.byteToString(ByteUtils.byteCut(data, 6, 13)),
                        "" + Long.parseLong(ByteUtils.byteToString(ByteUtils.copyInverse(data, 19, 4)), 16),
                        ByteUtils.byteToString(ByteUtils.byteCut(data, 23, 1)),
                        ByteUtils.byteToString(ByteUtils.byteCut(data, 48, 16)),
                        ByteUtils.byteToString(ByteUtils.byteCut(data, 64, 1)),
                        "" + Integer.parseInt(ByteUtils.byteToString(ByteUtils.byteCut(data, 65, 3)), 16),
                        StringUtils.formatDouble(Integer.parseInt(ByteUtils.byteToString(ByteUtils.copyInverse(data, 68, 2)), 16) / 100f)
                );
            } catch (Exception e) {
                // Any exception while decoding is only printed; no listener callback follows for
                // this packet.
                e.printStackTrace();
            }
        } else {
            onError(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onRecord(String phone, String bikeTradeNo,
                         String timestamp, String transType, String mackey,
                         String index, String cap, String vol) {
        listener.onRecord(phone, bikeTradeNo, timestamp, transType, mackey, index, cap, vol);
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
