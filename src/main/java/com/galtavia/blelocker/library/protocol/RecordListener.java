package com.galtavia.blelocker.library.protocol;

public interface RecordListener extends ErrorListener {
    void onEmpty();

    void onRecord(String deviceType, String deviceVersion,
                  String lockId, String openTime, String userKey,
                  String openMode, String openState, String voltage);
}
