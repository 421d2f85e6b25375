/*
 * Exposes named app settings as typed getters and setters over the PreferenceStore singleton, with
 * each getter and setter pair sharing one preference key. The boolean guide flags default to
 * false, and the uuid and registration id default to an empty string. The member record is written
 * as JSON with fastjson but read back with Gson. An empty stored value yields a fresh TMember
 * instead of null.
 */
package com.zenlero.gxcx.utils;

import android.text.TextUtils;

import com.zenlero.gxcx.bean.TMember;
import com.socks.library.KLog;

public class AppSettings {
    private static volatile AppSettings instance;
    private TMember member = null;
    /**
     * This Gson instance is reused by getMember to parse the stored member JSON.
     */
    private com.google.gson.Gson gson = new com.google.gson.Gson();


    private AppSettings() {

    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings();
            }
        }
        return instance;
    }

    public String getUuidFlag() {
        return PreferenceStore.getInstance().getString("uuid_flag", "");
    }

    public void setUuidFlag(String uuid) {
        PreferenceStore.getInstance().putString("uuid_flag", uuid);
    }



    public void setUserGuide(boolean isUserGuide) {
        PreferenceStore.getInstance().putBoolean("user_guide", isUserGuide);
    }

    public boolean isUserGuide() {
        return PreferenceStore.getInstance().getBoolean("user_guide", false);
    }

    public void setPayGuide(boolean isPayGuide) {
        PreferenceStore.getInstance().putBoolean("pay_guide", isPayGuide);
    }

    public boolean isPayGuide() {
        return PreferenceStore.getInstance().getBoolean("pay_guide", false);
    }

    public void setPutInDelegate(boolean isPutInDelegate) {
        PreferenceStore.getInstance().putBoolean("put_in_delegate", isPutInDelegate);
    }

    public boolean isPutInDelegate() {
        return PreferenceStore.getInstance().getBoolean("put_in_delegate", false);
    }

    public void setGpsGuide(boolean isGpsGuide) {
        PreferenceStore.getInstance().putBoolean("gps_guide", isGpsGuide);
    }

    public boolean isGpsGuide() {
        return PreferenceStore.getInstance().getBoolean("gps_guide", false);
    }

    public TMember getMember() {
        String json = PreferenceStore.getInstance().getString("member_flag", "");
        KLog.a("member->" + json);
        // A missing key reads as the "" default, so an absent member produces an empty TMember
        // rather than null.
        if (TextUtils.isEmpty(json)) {
            return new TMember();
        }
        return gson.fromJson(json, TMember.class);
    }

    public void setMember(TMember member) {
        // getMember parses this string with Gson, so the member's fields must map to the same JSON
        // names under both fastjson and Gson.
        PreferenceStore.getInstance().putString("member_flag", com.alibaba.fastjson.JSON.toJSONString(member));
    }

    public void setRegistrationId(String registrationId) {
        PreferenceStore.getInstance().putString("REGISTRATION_ID_flag", registrationId);
    }

    public String getRegistrationId() {
        return PreferenceStore.getInstance().getString("REGISTRATION_ID_flag", "");
    }

    public boolean isNeedUpdateRegistrationId() {
        // The flag is stored as a string in which "0" means an update is needed and "1" means it
        // is not. A missing key reads as "0", so this returns true until
        // setNeedUpdateRegistrationId(false) stores "1".
        return PreferenceStore.getInstance().getString("NEED_UPDATE_REGISTRATION_ID_flag", "0").equals("0");
    }

    public void setNeedUpdateRegistrationId(boolean need) {
        PreferenceStore.getInstance().putString("NEED_UPDATE_REGISTRATION_ID_flag", need ? "0" : "1");
    }

}
