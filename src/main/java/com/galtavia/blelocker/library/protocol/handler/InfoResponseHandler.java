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
        if (data.length == 11) {
            try {
                String _name = ByteUtils.byteToString(ByteUtils.byteCut(data, 1, 2));
                String _model = ByteUtils.byteToString(ByteUtils.byteCut(data, 4, 4));
                String _version = StringUtils.formatDouble(Integer.parseInt(ByteUtils.byteToString(ByteUtils.copyInverse(data, 8, 2)), 16) / 100f);

                String currentMac = BluetoothUtils.getDeviceName();
                if (StringUtils.isNotEmpty(currentMac)) {
                    currentMac = StringUtils.getBikeName(currentMac);
                }

                onInfo(_name, _model, currentMac,
                        _version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onError(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onInfo(String deviceType, String deviceVersion,
                       String deviceId, String currentVersion) {
        listener.onInfo(deviceType, deviceVersion, deviceId, currentVersion);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
    }
}
