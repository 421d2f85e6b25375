/*
 * Command packet for the buzzer with no payload. Its only constructor takes a Parcel and ignores
 * it, so each instance carries null data and exists mainly to supply its command byte through
 * getCommand.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class BuzzerPacket extends SendPacket implements Parcelable {
    @Override
    public byte getCommand() {
        // The signed byte -115 is 0x8D when sent.
        return -115;
    }

    public static final Parcelable.Creator<BuzzerPacket> CREATOR = new Parcelable.Creator<BuzzerPacket>() {
        @Override
        public BuzzerPacket createFromParcel(Parcel source) {
            return new BuzzerPacket(source);
        }

        @Override
        public BuzzerPacket[] newArray(int size) {
            return new BuzzerPacket[size];
        }
    };

    /**
     * Nothing is read from the parcel; the packet is always rebuilt with null data.
     */
    protected BuzzerPacket(Parcel in) {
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
