/*
 * Builds an outgoing frame from a subclass's command byte and the data bytes.
 */
package com.galtavia.blelocker.library.packet;

import android.os.Parcel;

public abstract class SendPacket extends Packet {
    private byte[] data;

    public SendPacket(byte[] data) {
        // Null data becomes empty, which gives a 5-byte frame with length 0.
        this.data = data != null ? data : new byte[0];
    }

    public abstract byte getCommand();

    /**
     * 组帧
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[data.length + 5];
        bytes[0] = HEAD_0;
        bytes[1] = HEAD_1;
        bytes[2] = getCommand();
        // The length is stored in one byte, so the data must be at most 255 bytes to match it.
        bytes[3] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 4, data.length);
        // Example: data {0x01, 0x02} makes a 7-byte frame whose checksum is the command XOR 0x01
        // XOR 0x02.
        bytes[bytes.length - 1] = checksum(bytes, 2, bytes.length - 1);
        return bytes;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only the data bytes are written; the command byte is not included.
        dest.writeByteArray(data);
    }
}
