/*
 * Decodes a run-state reply into time, voltage, two on/off flags and a record count for the
 * wrapped listener. Once AbstractResponse has validated the packet, the payload length picks the
 * form: eight bytes without a record count, nine bytes with one. Any other length reports
 * BAD_LENGTH. Both forms share the same first eight bytes.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IQueryRunStateResponse;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

public class QueryRunStateResponse extends AbstractResponse implements IQueryRunStateResponse {
    private IQueryRunStateResponse response;

    public QueryRunStateResponse(IQueryRunStateResponse response) {
        this.response = response;
    }

    @Override
    protected void analysePacket(RecvPacket data) {
        byte[] value = data.getData();
        // Layout: time in bytes 0 to 3, voltage in bytes 4 to 5, the elec flag in byte 6 and the
        // buzzer flag in byte 7.
        if (value.length == 8) {
            try {
                // 当前时间
                byte[] timeBytes = ByteUtils.byteCut(value, 0, 4);
                String time = ByteUtils.byteToString(timeBytes);
                // The time bytes are read in order, not through copyInverse, and parsed as hex
                // into a long so all four bytes fit; the value is passed on as a decimal string.
                String timestamp = "" + Long.parseLong(time, 16);

                // 获取电压
                byte[] volBytes = ByteUtils.byteCut(value, 4, 2);
                String vol = StringUtils.getVolumn(volBytes);

                // 限电状态
                int elec = ByteUtils.ubyteToInt(ByteUtils.byteCut(value, 6, 1)[0]);

                // buzzer
                int buzzer = ByteUtils.ubyteToInt(ByteUtils.byteCut(value, 7, 1)[0]);

                // Flags are true only for the value 1; the eight-byte form reports a record count
                // of 0.
                onResponseSuccess(timestamp, vol, elec == 1, buzzer == 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (value.length == 9) {
            // The nine-byte form adds byte 8 as the record count, read unsigned, so 0xFF gives
            // 255.
            try {
                // 当前时间
                byte[] timeBytes = ByteUtils.byteCut(value, 0, 4);
                String time = ByteUtils.byteToString(timeBytes);
                String timestamp = "" + Long.parseLong(time, 16);

                // 获取电压
                byte[] volBytes = ByteUtils.byteCut(value, 4, 2);
                String vol = StringUtils.getVolumn(volBytes);

                // 限电状态
                int elec = ByteUtils.ubyteToInt(ByteUtils.byteCut(value, 6, 1)[0]);

                // buzzer
                int buzzer = ByteUtils.ubyteToInt(ByteUtils.byteCut(value, 7, 1)[0]);
                // b_record 数量
                int num = ByteUtils.ubyteToInt(ByteUtils.byteCut(value, 8, 1)[0]);

                onResponseSuccess(timestamp, vol, elec == 1, buzzer == 1, num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onResponseFail(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onResponseSuccess(String time, String vol, boolean elec, boolean buzzer, int recordNum) {
        response.onResponseSuccess(time, vol, elec, buzzer, recordNum);
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
