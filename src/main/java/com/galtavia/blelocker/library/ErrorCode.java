/*
 * Defines result codes and maps each code to a message. Negative codes come from the phone side
 * and positive ones from the lock.
 */
package com.galtavia.blelocker.library;

/**
 * 错误码：负数为本地错误，正数为锁返回的错误
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int BLUETOOTH_DISABLED = -5;
    public static final int NOT_CONNECTED = -6;
    public static final int REQUEST_TIMEOUT = -7;
    public static final int BAD_PACKET = -11;
    public static final int BAD_LENGTH = -12;
    public static final int KEY_ERROR = 1;

    /**
     * Codes without a case get the unknown-error text with the number appended, for example 3
     * gives "未知错误(3)".
     */
    public static String getMessage(int code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case REQUEST_FAILED:
                return "请求失败";
            case BLUETOOTH_DISABLED:
                return "蓝牙未开启";
            case NOT_CONNECTED:
                return "未连接";
            case REQUEST_TIMEOUT:
                return "请求超时";
            case BAD_PACKET:
                return "数据包错误";
            case BAD_LENGTH:
                return "数据长度错误";
            case KEY_ERROR:
                return "密钥错误";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
