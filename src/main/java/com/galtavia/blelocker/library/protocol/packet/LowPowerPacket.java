/*
 * Payload-less command packet that supplies only its command byte; its only constructor takes a
 * Parcel, ignores it and passes null data to SendPacket.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class LowPowerPacket extends SendPacket implements Parcelable {
    @Override
    public byte getCommand() {
        // The signed byte -103 is 0x99 when sent.
        return -103;
    }

    public static final Parcelable.Creator<LowPowerPacket> CREATOR = new Parcelable.Creator<LowPowerPacket>() {
        @Override
        public LowPowerPacket createFromParcel(Parcel source) {
            return new LowPowerPacket(source);
        }

        @Override
        public LowPowerPacket[] newArray(int size) {
            return new LowPowerPacket[size];
        }
    };

    protected LowPowerPacket(Parcel in) {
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
