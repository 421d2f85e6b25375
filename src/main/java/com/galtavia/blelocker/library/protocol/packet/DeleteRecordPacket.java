/*
 * Builds a command whose payload is a trade number: create converts the string to bytes with
 * stringToBytes, and the Parcel constructor restores the payload with createByteArray.
 * Serialization itself is left to SendPacket.writeToParcel.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;
import com.galtavia.blelocker.library.utils.ByteUtils;

public class DeleteRecordPacket extends SendPacket implements Parcelable {
    public static DeleteRecordPacket create(String bikeTradeNo) {
        byte[] data = ByteUtils.stringToBytes(bikeTradeNo);
        return new DeleteRecordPacket(data);
    }
    @Override
    public byte getCommand() {
        // The signed byte -122 is 0x86; GetRecordPacket returns the same command byte, and this
        // class differs from it by carrying the trade-number payload.
        return -122;
    }

    private DeleteRecordPacket(byte[] data) {
        super(data);
    }

    public static final Parcelable.Creator<DeleteRecordPacket> CREATOR = new Parcelable.Creator<DeleteRecordPacket>() {
        @Override
        public DeleteRecordPacket createFromParcel(Parcel source) {
            return new DeleteRecordPacket(source);
        }

        @Override
        public DeleteRecordPacket[] newArray(int size) {
            return new DeleteRecordPacket[size];
        }
    };

    protected DeleteRecordPacket(Parcel in) {
        // The parcel must hold a byte array at this position, since this constructor rebuilds the
        // payload from it.
        super(in.createByteArray());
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
