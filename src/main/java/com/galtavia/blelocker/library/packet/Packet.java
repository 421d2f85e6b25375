/*
 * Defines the shared frame rules: the two header bytes, reading the length byte, and an XOR
 * checksum.
 */
package com.galtavia.blelocker.library.packet;

/**
 * 帧格式：0xA5 0x5A | 指令 | 数据长度 | 数据 | 校验（指令到数据末尾的异或）
 * 帧长 = 数据长度 + 5
 */
public abstract class Packet {
    public static final byte HEAD_0 = (byte) 0xA5;
    public static final byte HEAD_1 = (byte) 0x5A;

    public static boolean hasValidHeader(byte[] bytes) {
        // At least 4 bytes are required so that the length byte at index 3 can be read safely.
        return bytes != null && bytes.length >= 4 && bytes[0] == HEAD_0 && bytes[1] == HEAD_1;
    }

    /**
     * 数据长度（不含帧头、指令、长度、校验）
     */
    public static int getDataLength(byte[] bytes) {
        // Masking with 0xff reads the byte as unsigned, from 0 to 255.
        return bytes[3] & 0xff;
    }

    /**
     * XOR over the half-open range [from, to).
     */
    static byte checksum(byte[] bytes, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }
}
