package com.galtavia.blelocker.library.protocol;

public interface InfoListener extends ErrorListener {
    void onInfo(String deviceType, String deviceVersion, String deviceId, String currentVersion);
}
