/*
 * Payload-less request packet. Both constructors pass null data to SendPacket: the private one has
 * no caller in the class, and the Parcel one ignores its argument.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class GetGprsConfigPacket extends SendPacket implements Parcelable {

    @Override
    public byte getCommand() {
        // The signed byte -113 is 0x8F when sent.
        return -113;
    }

    private GetGprsConfigPacket() {
        super(null);
    }

    public static final Parcelable.Creator<GetGprsConfigPacket> CREATOR = new Parcelable.Creator<GetGprsConfigPacket>() {
        @Override
        public GetGprsConfigPacket createFromParcel(Parcel source) {
            return new GetGprsConfigPacket(source);
        }

        @Override
        public GetGprsConfigPacket[] newArray(int size) {
            return new GetGprsConfigPacket[size];
        }
    };

    protected GetGprsConfigPacket(Parcel in) {
        // Nothing is read from the parcel; the restored packet always has null data.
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
