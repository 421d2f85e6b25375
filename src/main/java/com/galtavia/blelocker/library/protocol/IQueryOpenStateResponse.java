/*
 * Listener told whether the lock is open, or given a failure code.
 */
package com.galtavia.blelocker.library.protocol;

public interface IQueryOpenStateResponse extends IProtocolResponse {
    void onResponseSuccess(boolean lockOpen);
}
