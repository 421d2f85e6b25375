/*
 * Decodes an 11-byte device-information reply into version, key serial and battery voltage, adds a
 * device name from BluetoothUtils, and passes all four to an InfoListener. Callers that know the
 * device address use dispatchWithAddress, which stores it before running the shared dispatch path
 * from BaseResponseHandler.
 */
package com.galtavia.blelocker.library.protocol.handler;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.InfoListener;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.BluetoothUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

public class InfoResponseHandler extends BaseResponseHandler implements InfoListener {
    private InfoListener listener;
    private String address;

    public InfoResponseHandler(InfoListener listener) {
        this.listener = listener;
    }

    public void dispatchWithAddress(int errorCode, String address, RecvPacket packet) {
        this.address = address;
        dispatch(errorCode, packet);
    }

    @Override
    public void parsePacket(RecvPacket packet) {
        byte[] data = packet.getData();
        // Layout as (offset, length): version at (1, 2), key serial at (4, 4), voltage at (8, 2);
        // bytes 0, 3 and 10 are not read.
        if (data.length == 11) {
            try {
                String version = ByteUtils.byteToString(ByteUtils.byteCut(data, 1, 2));
                String keySerial = ByteUtils.byteToString(ByteUtils.byteCut(data, 4, 4));
                // The two voltage bytes are reversed, read as base-16 text and divided by 100;
                // e.g. stored bytes 2C 01 become 012C = 300, giving 3.0 before formatDouble.
                String vol = StringUtils.formatDouble(Integer.parseInt(ByteUtils.byteToString(ByteUtils.copyInverse(data, 8, 2)), 16) / 100f);

                // The device id does not come from the packet; it is read from BluetoothUtils and
                // reduced with getBikeName only when non-empty, otherwise passed on unchanged.
                String deviceId = BluetoothUtils.getDeviceName();
                if (StringUtils.isNotEmpty(deviceId)) {
                    deviceId = StringUtils.getBikeName(deviceId);
                }

                onInfo(version, keySerial, deviceId,
                        vol);
            } catch (Exception e) {
                // A decoding exception is only printed, so the listener then receives neither
                // onInfo nor onError.
                e.printStackTrace();
            }
        } else {
            onError(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onInfo(String version, String keySerial,
                       String deviceId, String vol) {
        listener.onInfo(version, keySerial, deviceId, vol);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
