/*
 * Process-wide mutable state in public static fields that any code can read and write; strings
 * start empty, flags false and bType zero, except BLE_INIT, which starts true.
 */
package com.zenlero.gxcx.ble.http;

public class Globals {

    public static String USERNAME = "";
    public static String tempStr = "";
    public static boolean isBleFeature = false;
    public static boolean isBleConnected = false;
    public static String BLE_NAME = "";
    public static String BLE_ADDRESS = "";
    public static int bType = 0;
    public static String bikeNo = "";
    public static boolean BLE_INIT = true;
}
