/*
 * Static helpers for building and reading byte frames: slicing, reversing little-endian fields,
 * hex conversion, concatenation and fixed-width padding.
 */
package com.galtavia.blelocker.library.utils;

import java.util.Arrays;

public class ByteUtils {

    public static byte[] byteCut(byte[] bytes, int offset, int len) {
        // Arrays.copyOfRange pads with zeros when offset + len runs past the end, so cutting 4
        // bytes at offset 2 from a 4-byte array yields its last 2 bytes and then two zeros.
        return Arrays.copyOfRange(bytes, offset, offset + len);
    }

    /**
     * 反序截取（小端数据）
     */
    public static byte[] copyInverse(byte[] bytes, int offset, int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Example: {01,02,03,04} with offset 0 and len 4 gives {04,03,02,01}.
            result[i] = bytes[offset + len - 1 - i];
        }
        return result;
    }

    /**
     * 字节转十六进制字符串
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The 0xff mask keeps negative bytes positive, so (byte) -1 prints "FF" rather than a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节
     */
    public static byte[] stringToBytes(String hex) {
        // An odd-length string drops its last character: "0A1" gives the single byte 0x0A.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    public static int ubyteToInt(byte b) {
        return b & 0xff;
    }

    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * int转4字节（小端）
     */
    public static byte[] intToBytes(int value) {
        // Least significant byte first: 0x12345678 becomes 78 56 34 12.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] appendByte(byte[] bytes, byte b) {
        return concat(bytes, new byte[]{b});
    }

    public static byte[] prependByte(byte b, byte[] bytes) {
        return concat(new byte[]{b}, bytes);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 定长字段：不足补pad，超出截断
     */
    public static byte[] padBytes(byte[] bytes, int len, byte pad) {
        byte[] result = Arrays.copyOf(bytes, len);
        // copyOf has already truncated or zero-filled, and the loop replaces only the added tail
        // with pad, so "AB" padded to length 4 with 0x20 becomes 41 42 20 20.
        for (int i = bytes.length; i < len; i++) {
            result[i] = pad;
        }
        return result;
    }

    public static byte[] padString(String s, int len) {
        // getBytes uses the platform default charset.
        return padBytes(s.getBytes(), len, (byte) 0);
    }
}
