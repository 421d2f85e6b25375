/*
 * Turns a one-byte switch reply into an open or closed flag for a SwitchListener, and reports
 * BAD_LENGTH for any other payload size.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.SwitchListener;

public class SwitchResponseHandler extends BaseResponseHandler implements SwitchListener {
    private SwitchListener listener;

    public SwitchResponseHandler(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        if (data.length == 1) {
            // Only the value 1 means open; 0 and every other byte value report closed.
            onSwitch(data[0] == 1);
        } else {
            onError(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onSwitch(boolean open) {
        listener.onSwitch(open);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
