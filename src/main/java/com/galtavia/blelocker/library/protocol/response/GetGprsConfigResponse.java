/*
 * Decodes a GPRS configuration reply, which AbstractResponse hands over after validating the
 * packet. The payload is read as text split into lines, and the line count picks how the parts map
 * onto the six listener arguments. Any other count, or an exception while parsing, reports
 * BAD_LENGTH to the wrapped listener.
 */
package com.galtavia.blelocker.library.protocol.response;

import com.galtavia.blelocker.library.ErrorCode;
import com.galtavia.blelocker.library.packet.RecvPacket;
import com.galtavia.blelocker.library.protocol.IGetGprsConfigResponse;

public class GetGprsConfigResponse extends AbstractResponse implements IGetGprsConfigResponse {
    private IGetGprsConfigResponse response;

    public GetGprsConfigResponse(IGetGprsConfigResponse response) {
        this.response = response;
    }

    @Override
    public void analysePacket(RecvPacket data) {
        byte[] value = data.getData();
        // The bytes are decoded with the platform default charset, since no charset is given here.
        String pkg = new String(value);
        try {
            String lineSeparator = System.getProperty("line.separator", "\n");
            // split takes a regular expression and drops trailing empty strings, so a payload that
            // ends with a separator after its third line still yields three parts; the separator
            // comes from the line.separator property, with a newline as fallback.
            String[] arr = pkg.split(lineSeparator);
            // Three lines give ip, path and port only; the remaining three arguments are empty
            // strings.
            if (arr.length == 3) {
                String ip = arr[0];
                String path = arr[1];
                String port = arr[2];
                onResponseSuccess(ip, path, port, "", "", "");
            } else if (arr.length == 5) {
                // With five lines, the fourth and fifth lines fill the apn and ping slots and gps
                // is empty.
                String ip = arr[0];
                String path = arr[1];
                String port = arr[2];
                String time = arr[3];
                String status = arr[4];
                onResponseSuccess(ip, path, port, time, status, "");
            } else if (arr.length == 6) {
                String ip = arr[0];
                String path = arr[1];
                String port = arr[2];
                String apn = arr[3];
                String ping = arr[4];
                String gps = arr[5];
                onResponseSuccess(ip, path, port, apn, ping, gps);
            } else {
                onResponseFail(ErrorCode.BAD_LENGTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResponseFail(ErrorCode.BAD_LENGTH);
        }
    }

    @Override
    public void onResponseSuccess(String ip, String path, String port, String apn, String ping, String gps) {
        response.onResponseSuccess(ip, path, port, apn, ping, gps);
    }

    @Override
    public void onResponseFail(int code) {
        response.onResponseFail(code);
    }
}
