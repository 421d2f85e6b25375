/*
 * Decodes a status reply into version, key serial, a name and voltage for the wrapped listener.
 * AbstractResponse validates the packet first. analysePacket then requires exactly 11 payload
 * bytes and reports BAD_LENGTH otherwise. The third value passed on comes not from the packet but
 * from the local Bluetooth device name.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IGetStatusResponse;
import com.galtavia.blelocker.library.utils.BluetoothUtils;
import com.galtavia.blelocker.library.utils.ByteUtils;
import com.galtavia.blelocker.library.utils.StringUtils;

/**
 * get 指令
 */
public class GetStatusResponse extends AbstractResponse implements IGetStatusResponse {
    private IGetStatusResponse response;
    private String mac;

    public GetStatusResponse(IGetStatusResponse response) {
        this.response = response;
    }

    /**
     * Records the mac, then runs the inherited validation and decoding path.
     */
    public void onResponse(int code, String mac, RecvPacket data) {
        this.mac = mac;
        onResponse(code, data);
    }

    @Override
    public void analysePacket(RecvPacket data) {
        byte[] value = data.getData();
        // Fields by offset and length: version 1/2, key serial 4/4, voltage 8/2; bytes 0, 3 and 10
        // are not read.
        if (value.length == 11) {
            try {
                byte[] versionBytes = ByteUtils.byteCut(value, 1, 2);
                String version = ByteUtils.byteToString(versionBytes);

                byte[] keyBytes = ByteUtils.byteCut(value, 4, 4);
                String keySerial = ByteUtils.byteToString(keyBytes);

                // The two voltage bytes pass through copyInverse, are parsed as hex and divided by
                // 100, so 370 gives 3.7.
                byte[] volBytes = ByteUtils.copyInverse(value, 8, 2);
                Integer iVolumn = Integer.parseInt(ByteUtils.byteToString(volBytes), 16);
                String vol = StringUtils.formatDouble(iVolumn / 100f);

                // 蓝牙名称
                String name = BluetoothUtils.getDeviceName();
                // getBikeName is only applied when isNotEmpty holds; otherwise the name passes
                // through unchanged.
                if (StringUtils.isNotEmpty(name)) {
                    name = StringUtils.getBikeName(name); 
                }

                // The device name fills the listener's mac argument.
                onResponseSuccess(version, keySerial, name, vol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onResponseFail(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onResponseSuccess(String version, String keySerial, String mac, String vol) {
        response.onResponseSuccess(version, keySerial, mac, vol);
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
