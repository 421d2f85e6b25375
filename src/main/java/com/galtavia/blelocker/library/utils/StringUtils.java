/*
 * String helpers for emptiness checks, two-decimal numbers, and reading lock names, voltages and
 * versions from bytes.
 */
package com.galtavia.blelocker.library.utils;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String formatDouble(float value) {
        // Locale.US forces a dot as the decimal separator, for example 3.456 becomes "3.46".
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 锁的蓝牙名称（前缀_编号）中的编号
     */
    public static String getBikeName(String deviceName) {
        // Takes the text after the last underscore, so "AB_0012" gives "0012". With no underscore,
        // lastIndexOf is -1 and the whole name is returned.
        return deviceName.substring(deviceName.lastIndexOf('_') + 1);
    }

    /**
     * 电压：两字节，单位0.01V
     */
    public static String getVolumn(byte[] bytes) {
        // The ByteUtils string is parsed as base 16 and divided by 100. For example, "04B0" is
        // 1200, which formats as "12.00".
        return formatDouble(Integer.parseInt(ByteUtils.byteToString(bytes), 16) / 100f);
    }

    public static String formatVersion(byte[] bytes) {
        // Major and minor parts from the first two bytes, read unsigned. At least two bytes are
        // required.
        return ByteUtils.ubyteToInt(bytes[0]) + "." + ByteUtils.ubyteToInt(bytes[1]);
    }
}
