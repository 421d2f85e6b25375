/*
 * Receives acknowledgements from the BLE lock protocol; it ignores success and logs the library's
 * message text for each error code.
 */
package com.zenlero.gxcx.ui.home.openlock.fastopen;

import com.socks.library.KLog;
import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.protocol.AckListener;

class LoggingAckListener implements AckListener {
    LoggingAckListener() {
    }

    @Override
    public void onAck() {
    }

    @Override
    public void onError(int code) {
        KLog.a(ErrorCode.getMessage(code));
    }
}
