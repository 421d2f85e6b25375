/*
 * Decodes a lock open-state reply: after AbstractResponse validation, a one-byte payload becomes a
 * boolean for the wrapped listener, and any other length reports BAD_LENGTH.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IQueryOpenStateResponse;

public class QueryOpenStateResponse extends AbstractResponse implements IQueryOpenStateResponse {
    private IQueryOpenStateResponse response;

    public QueryOpenStateResponse(IQueryOpenStateResponse response) {
        this.response = response;
    }

    @Override
    protected void analysePacket(RecvPacket data) {
        byte[] value = data.getData();
        if (value.length == 1) {
            // Only a byte equal to 1 means open; 0 or any other value reports false.
            onResponseSuccess(value[0] == 1);
        } else {
            onResponseFail(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onResponseSuccess(boolean open) {
        response.onResponseSuccess(open);
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
