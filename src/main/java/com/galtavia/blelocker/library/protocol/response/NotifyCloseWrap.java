/*
 * Watches raw notification bytes for the lock's close message. onNotify checks the header and the
 * declared data length, and parses the bytes as a RecvPacket only when they form exactly one whole
 * packet. It calls the wrapped ICloseListener when that packet is valid and carries
 * CMD_NOTIFY_CLOSE.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.BluetoothClient;
import com.galtavia.blelocker.library.packet.Packet;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.ICloseListener;

import java.nio.ByteBuffer;

/**
* 监听单片机主动断电通知
*/
public class NotifyCloseWrap implements ICloseListener {
    private ICloseListener listener;

    public NotifyCloseWrap(ICloseListener listener) {
        this.listener = listener;
    }

    public void onNotify(byte[] value) {
        if (Packet.hasValidHeader(value)) {
            int len = Packet.getDataLength(value);
            // Total packet size is the declared data length plus five bytes; for example, a length
            // of 3 expects 8 bytes.
            int mTotalRecvBytes = len + 5;
            ByteBuffer mRecvBuffer = ByteBuffer.allocate(mTotalRecvBytes); 
            mRecvBuffer.put(value, 0, Math.min(value.length, mTotalRecvBytes));
            // Notifications shorter or longer than that total, such as a fragment, are ignored
            // rather than reassembled.
            if (value.length == mTotalRecvBytes) {
                // 如果收到完整的一个包
                RecvPacket packet = new RecvPacket(value);
                //检测是否是闭锁指令
                if (packet.isValidPacket() && packet.getCommand() == BluetoothClient.CMD_NOTIFY_CLOSE) {
                    onNotifyClose();
                }
            }
        }
    }

    @Override
    public void onNotifyClose() {
        listener.onNotifyClose();
    }
}
