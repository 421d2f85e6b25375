/*
 * Payload-less status request built through create; the reply is decoded by StateResponseHandler.
 * The Creator type resolves without the Parcelable prefix because the class implements Parcelable,
 * and the Parcel constructor restores null data.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class GetStatusPacket extends SendPacket implements Parcelable {
    public static GetStatusPacket create() {
        return new GetStatusPacket();
    }

    @Override
    public byte getCommand() {
        // The signed byte -127 is 0x81 when sent.
        return -127;
    }

    private GetStatusPacket() {
        super(null);
    }

    public static final Creator<GetStatusPacket> CREATOR = new Creator<GetStatusPacket>() {
        @Override
        public GetStatusPacket createFromParcel(Parcel source) {
            return new GetStatusPacket(source);
        }

        @Override
        public GetStatusPacket[] newArray(int size) {
            return new GetStatusPacket[size];
        }
    };

    protected GetStatusPacket(Parcel in) {
        // Nothing is read from the parcel; the restored request always has null data.
        super(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
