/*
 * Wraps a received frame and checks its header, length and checksum.
 */
package com.galtavia.blelocker.library.packet;

import java.util.Arrays;

public class RecvPacket extends Packet {
    private byte[] bytes;

    public RecvPacket(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isValidPacket() {
        // Example: a data length of 2 needs exactly 7 bytes, and the last byte must equal the XOR
        // of bytes 2 to 5.
        return hasValidHeader(bytes) && bytes.length == getDataLength(bytes) + 5
                && bytes[bytes.length - 1] == checksum(bytes, 2, bytes.length - 1);
    }

    public int getCommand() {
        // Returned as a signed byte, so command bytes 0x80 and above come back negative.
        return bytes.length > 2 ? bytes[2] : 0;
    }

    public byte[] getData() {
        return Arrays.copyOfRange(bytes, 4, bytes.length - 1);
    }

    /**
     * 锁返回的错误码（数据首字节）
     */
    public int getErrorCode() {
        // Needs at least one data byte. The byte is read unsigned, from 0 to 255.
        return getData()[0] & 0xff;
    }
}
