/*
 * Base for packet-based command replies: it turns a write result into either a call to the
 * subclass's analysePacket or a failure code, so subclasses only decode the payload of packets
 * that have already passed validation.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.connect.response.BleWritePacketResponse;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IProtocolResponse;

public abstract class AbstractResponse implements IProtocolResponse, BleWritePacketResponse {
    @Override
    public void onResponse(int code, RecvPacket data) {
        // The packet is only touched on SUCCESS; any other code is passed straight to
        // onResponseFail, and a packet failing isValidPacket becomes BAD_PACKET.
        if (code == ErrorCode.SUCCESS) {
            // 校验数据合法性
            if (data.isValidPacket()) {
                // 分析数据
                analysePacket(data);
            } else {
                onResponseFail(ErrorCode.BAD_PACKET);
            }
        } else {
            onResponseFail(code);
        }
    }

    /**
     * 分析数据
     * @param data 数据
     */
    protected abstract void analysePacket(RecvPacket data);
}
