/*
 * Builds the open-lock command payload from a lock id, open mode, user key and action code in a
 * fixed order. The Parcel constructor restores that payload as a byte array, and SendPacket
 * handles the rest of the packet.
 */
package com.galtavia.blelocker.library.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtavia.blelocker.library.packet.SendPacket;
import com.galtavia.blelocker.library.utils.ByteUtils;

public class OpenLockPacket extends SendPacket implements Parcelable {
    public static OpenLockPacket build(String lockId, int openMode, String userKey, int actionCode)
            throws Exception {
        // Payload order: the action-code byte, then padString(lockId, 12) followed by one zero
        // byte, then intToBytes(openMode), then the user key bytes run through padBytes to 12 with
        // zero fill. Any exception from these helpers reaches the caller through the declared
        // throws clause.
        byte act_code = ByteUtils.intToByte(actionCode);
        byte[] lock_id = ByteUtils.appendByte(ByteUtils.padString(lockId, 12), (byte) 0);
        byte[] open_mode = ByteUtils.intToBytes(openMode);
        byte[] data0 = ByteUtils.concat(ByteUtils.prependByte(act_code, lock_id), open_mode);
        byte[] data1 = ByteUtils.padBytes(ByteUtils.stringToBytes(userKey), 12, (byte) 0);
        byte[] dataByte = ByteUtils.concat(data0, data1);
        return new OpenLockPacket(dataByte);
    }

    @Override
    public byte getCommand() {
        // The signed byte -126 is 0x82 when sent.
        return -126;
    }

    private OpenLockPacket(byte[] data) {
        super(data);
    }

    public static final Parcelable.Creator<OpenLockPacket> CREATOR = new Parcelable.Creator<OpenLockPacket>() {
        @Override
        public OpenLockPacket createFromParcel(Parcel source) {
            return new OpenLockPacket(source);
        }

        @Override
        public OpenLockPacket[] newArray(int size) {
            return new OpenLockPacket[size];
        }
    };

    protected OpenLockPacket(Parcel in) {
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
