/*
 * Groups the values tied to one MAC address: the MAC string, the values named as keys, a lock
 * status and an open count, all held as strings. It extends BaseModelData. The six-argument
 * constructor fills every field, and the setters replace single values afterwards.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

public class LMacData extends BaseModelData {
    private String checkinKey;
    /**
     * Spelled lockSatus in the field and in its accessors, so any code that matches property names
     * must use this spelling.
     */
    private String lockSatus;
    private String mac;
    private String macKey;
    /**
     * Kept as a string, so it must be parsed before counting or comparing numerically; as text,
     * "10" sorts before "9".
     */
    private String openLockTimes;
    private String unLockKey;

    public String getCheckinKey() {
        return checkinKey;
    }

    public void setCheckinKey(String checkinKey) {
        this.checkinKey = checkinKey;
    }

    public String getLockSatus() {
        return lockSatus;
    }

    public void setLockSatus(String lockSatus) {
        this.lockSatus = lockSatus;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getOpenLockTimes() {
        return openLockTimes;
    }

    public void setOpenLockTimes(String openLockTimes) {
        this.openLockTimes = openLockTimes;
    }

    public String getUnLockKey() {
        return unLockKey;
    }

    public void setUnLockKey(String unLockKey) {
        this.unLockKey = unLockKey;
    }

    /**
     * Takes six Strings in field order. Because they share one type, mixing up two arguments
     * compiles without warning.
     */
    public LMacData(String checkinKey, String lockSatus, String mac, String macKey, String openLockTimes, String unLockKey) {
        this.checkinKey = checkinKey;
        this.lockSatus = lockSatus;
        this.mac = mac;
        this.macKey = macKey;
        this.openLockTimes = openLockTimes;
        this.unLockKey = unLockKey;
    }
}
