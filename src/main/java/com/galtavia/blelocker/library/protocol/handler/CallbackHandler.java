/*
 * Watches raw notification bytes for one complete packet whose command is the close notification,
 * then calls the wrapped ProtocolCallback.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.BluetoothClient;
import com.galtavia.blelocker.library.packet.Packet;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.ProtocolCallback;

import java.nio.ByteBuffer;

public class CallbackHandler implements ProtocolCallback {
    private ProtocolCallback listener;

    public CallbackHandler(ProtocolCallback listener) {
        this.listener = listener;
    }

    public void handleBytes(byte[] dataBytes) {
        if (Packet.hasValidHeader(dataBytes)) {
            // The total length is the payload length from the header plus 5 framing bytes; e.g. a
            // header announcing 3 data bytes means 8 bytes in all.
            int full_len = Packet.getDataLength(dataBytes) + 5;
            ByteBuffer dataBuffer = ByteBuffer.allocate(full_len);
            dataBuffer.put(dataBytes);
            // Only a chunk whose length equals that total is parsed; the callback fires only if
            // the packet is valid and its command is CMD_NOTIFY_CLOSE.
            if (dataBytes.length == full_len) {
                RecvPacket packet = new RecvPacket(dataBytes);
                if (packet.isValidPacket() && packet.getCommand() == BluetoothClient.CMD_NOTIFY_CLOSE) {
                    onComplete();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }
}
