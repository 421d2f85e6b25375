/*
 * Payload-less command packet. Its no-argument constructor is private and nothing in the class
 * calls it, and the Parcel constructor also passes null data, so each instance carries only the
 * command byte.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class ExitFactoryPacket extends SendPacket implements Parcelable {
    @Override
    public byte getCommand() {
        // The signed byte -95 is 0xA1 when sent.
        return -95;
    }

    private ExitFactoryPacket() {
        super(null);
    }

    public static final Parcelable.Creator<ExitFactoryPacket> CREATOR = new Parcelable.Creator<ExitFactoryPacket>() {
        @Override
        public ExitFactoryPacket createFromParcel(Parcel source) {
            return new ExitFactoryPacket(source);
        }

        @Override
        public ExitFactoryPacket[] newArray(int size) {
            return new ExitFactoryPacket[size];
        }
    };

    protected ExitFactoryPacket(Parcel in) {
        // The parcel is not read; restoring always yields a packet with null data.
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
