/*
 * Payload-less request built through create that asks for the lock's open state; the Parcel
 * constructor ignores its argument and restores null data.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;

public class QueryOpenStatePacket extends SendPacket implements Parcelable {
    public static QueryOpenStatePacket create() {
        return new QueryOpenStatePacket();
    }

    @Override
    public byte getCommand() {
        // The signed byte -112 is 0x90 when sent.
        return -112;
    }

    private QueryOpenStatePacket() {
        super(null);
    }

    public static final Parcelable.Creator<QueryOpenStatePacket> CREATOR = new Parcelable.Creator<QueryOpenStatePacket>() {
        @Override
        public QueryOpenStatePacket createFromParcel(Parcel source) {
            return new QueryOpenStatePacket(source);
        }

        @Override
        public QueryOpenStatePacket[] newArray(int size) {
            return new QueryOpenStatePacket[size];
        }
    };

    protected QueryOpenStatePacket(Parcel in) {
        // Nothing is read from the parcel, so a restored request is identical to one made by
        // create.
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
