/*
 * Payload-less command packet that supplies only its command byte; the only constructor takes a
 * Parcel, reads nothing from it and passes null data to SendPacket.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class ConfigGprsPacket extends SendPacket implements Parcelable {
    @Override
    public byte getCommand() {
        // The signed byte -114 is 0x8E when sent.
        return -114;
    }

    public static final Parcelable.Creator<ConfigGprsPacket> CREATOR = new Parcelable.Creator<ConfigGprsPacket>() {
        @Override
        public ConfigGprsPacket createFromParcel(Parcel source) {
            return new ConfigGprsPacket(source);
        }

        @Override
        public ConfigGprsPacket[] newArray(int size) {
            return new ConfigGprsPacket[size];
        }
    };

    protected ConfigGprsPacket(Parcel in) {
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
