/*
 * Decodes a stored record reply from the lock. After AbstractResponse has validated the packet,
 * analysePacket accepts either an empty payload, which is reported as having no record, or a fixed
 * 70-byte record. That record is cut into fields at fixed offsets and passed to the wrapped
 * listener as strings. Any other length reports BAD_LENGTH.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IGetRecordResponse;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

/**
 * get b_record_mfg中的指令
 */
public class GetRecordResponse extends AbstractResponse implements IGetRecordResponse {
    private IGetRecordResponse response;
    private String mac;

    public GetRecordResponse(IGetRecordResponse response) {
        this.response = response;
    }

    /**
     * Stores the mac, then delegates to the inherited onResponse, which validates the packet and
     * then calls analysePacket.
     */
    public void onResponse(int code, String mac, RecvPacket data) {
        this.mac = mac;
        onResponse(code, data);
    }

    @Override
    public void analysePacket(RecvPacket data) {
        byte[] value = data.getData();
        // An empty payload is a success with no record, not a length error.
        if (value.length == 0) { // 对于没有数据直接返回
            onResponseSuccessEmpty();
        } else if (value.length == 70) {
            try {
                // Layout by offset and length: phone 0/6, bikeTradeNo 6/13, time 19/4, transType
                // 23/1, mackey 48/16, index 64/1, cap 65/3, vol 68/2; bytes 24 to 47 are not read.
                byte[] phoneBytes = ByteUtils.byteCut(value, 0, 6);
                String phone = ByteUtils.byteToString(phoneBytes);

                byte[] bikeTradeNoBytes = ByteUtils.byteCut(value, 6, 13);
                String bikeTradeNo = ByteUtils.byteToString(bikeTradeNoBytes);

                byte[] timeBytes = ByteUtils.copyInverse(value, 19, 4);
                String ts = ByteUtils.byteToString(timeBytes);
                // The time bytes go through copyInverse and are parsed as hex into a long, because
                // four bytes reach 0xFFFFFFFF, which is beyond int range; the result is passed on
                // as a decimal string.
                String timestamp = "" + Long.parseLong(ts, 16);

                byte[] transTypeBytes = ByteUtils.byteCut(value, 23, 1);
                String transType = ByteUtils.byteToString(transTypeBytes);

                byte[] mackeyBytes = ByteUtils.byteCut(value, 48, 16);
                String mackey = ByteUtils.byteToString(mackeyBytes);

                byte[] indexBytes = ByteUtils.byteCut(value, 64, 1);
                String index = ByteUtils.byteToString(indexBytes);

                byte[] capBytes = ByteUtils.byteCut(value, 65, 3);
                // Three bytes give at most six hex digits, which fits in an int.
                String cap = "" + Integer.parseInt(ByteUtils.byteToString(capBytes), 16);

                byte[] volumnBytes = ByteUtils.copyInverse(value, 68, 2);
                Integer iVolumn = Integer.parseInt(ByteUtils.byteToString(volumnBytes), 16);
                // Voltage is in hundredths: a parsed value of 370 becomes 3.7 before formatDouble
                // renders it.
                String vol = StringUtils.formatDouble(iVolumn / 100f);

                onResponseSuccess(phone, bikeTradeNo, timestamp, transType, mackey, index, cap, vol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onResponseFail(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onResponseSuccess(String phone, String bikeTradeNo, String timestamp, String transType, String mackey, String index, String cap, String vol) {
        response.onResponseSuccess(phone, bikeTradeNo, timestamp, transType, mackey, index, cap, vol);
    }

    @Override
    public void onResponseSuccessEmpty() {
        response.onResponseSuccessEmpty();
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
