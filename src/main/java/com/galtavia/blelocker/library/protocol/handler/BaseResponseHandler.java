/*
 * Common entry point for reply handlers: dispatch takes the transport's error code and packet, and
 * only a successful, well-formed packet reaches the subclass's parsePacket.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.connect.response.PacketResponse;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.ErrorListener;

public abstract class BaseResponseHandler implements PacketResponse, ErrorListener {

    @Override
    public void dispatch(int errorCode, RecvPacket packet) {
        // A transport error is passed on unchanged without touching the packet; a success code
        // with an invalid packet becomes BAD_PACKET.
        if (errorCode == ErrorCode.SUCCESS) {
            if (packet.isValidPacket()) {
                parsePacket(packet);
            } else {
                onError(ErrorCode.BAD_PACKET);
            }
        } else {
            onError(errorCode);
        }
    }

    protected abstract void parsePacket(RecvPacket packet);
}
