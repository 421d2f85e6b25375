/*
 * Payload-less request for a stored record, built through create. Its command byte matches
 * DeleteRecordPacket's, so the two are told apart by this one sending no data; the Parcel
 * constructor also restores null data.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class GetRecordPacket extends SendPacket implements Parcelable {
    public static GetRecordPacket create() {
        return new GetRecordPacket();
    }

    @Override
    public byte getCommand() {
        // The signed byte -122 is 0x86 when sent.
        return -122;
    }

    private GetRecordPacket() {
        super(null);
    }

    public static final Parcelable.Creator<GetRecordPacket> CREATOR = new Parcelable.Creator<GetRecordPacket>() {
        @Override
        public GetRecordPacket createFromParcel(Parcel source) {
            return new GetRecordPacket(source);
        }

        @Override
        public GetRecordPacket[] newArray(int size) {
            return new GetRecordPacket[size];
        }
    };

    protected GetRecordPacket(Parcel in) {
        // The parcel is not read, so a restored request is identical to one made by create.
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
