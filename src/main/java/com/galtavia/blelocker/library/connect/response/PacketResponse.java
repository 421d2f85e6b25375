/*
 * Callback that delivers an error code and a received packet.
 */
package com.galtavia.blelocker.library.connect.response;

import com.galtavia.blelocker.library.packet.RecvPacket;

public interface PacketResponse {
    void dispatch(int errorCode, RecvPacket packet);
}
