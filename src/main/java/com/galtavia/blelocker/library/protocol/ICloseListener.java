/*
 * Listener invoked when a close notification arrives; NotifyCloseWrap calls it.
 */
package com.galtavia.blelocker.library.protocol;

public interface ICloseListener {
    /**
     * 监听单片机通知断开
     */
    void onNotifyClose();
}
