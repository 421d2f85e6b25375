/*
 * Turns a validated reply to a command that returns no result into success or failure for the
 * wrapped AckListener.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.AckListener;

public class AckResponseHandler extends BaseResponseHandler implements AckListener {
    private AckListener listener;

    public AckResponseHandler(AckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        // An empty payload or a single zero byte counts as acknowledgement; any other payload,
        // e.g. one byte 0x01, is reported with the packet's own error code.
        if (data.length == 0) {
            onAck();
        } else if (data.length == 1 && data[0] == 0) {
            onAck();
        } else {
            onError(packet.getErrorCode());
        }
    }

    @Override
    public void onAck() {
        listener.onAck();
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
